package fr.pcsoft.wdjava.connection;

import fr.pcsoft.wdjava.core.PathResolver;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource.messages.ErrorMessages;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.SocketException;

public abstract class AbstractConnection {

	// ------------------+----------------------
	// Chaines internes |
	// ------------------+----------------------

	private static final int	  BUFFER_SIZE      = 4096;

	private static final String[] MESSAGES = {
			xorDecode( toXorChars( "" ) ),
			xorDecode( toXorChars( "" ) ),
			xorDecode( toXorChars( "" ) ),
			xorDecode( toXorChars( "" ) ),
			xorDecode( toXorChars( "" ) ) };

	// ------------------+----------------------
	// Membres |
	// ------------------+----------------------

	protected int		  mode		       = 1;

	protected String	  delimiter        = AbstractConnection.MESSAGES[3];

	protected InputStream inputStream	   = null;
	protected OutputStream outputStream    = null;

	/**
	 * Contruction d'une connexion.
	 */
	public AbstractConnection() {

	}

	/**
	 * Réceptions des données.
	 * 
	 * @param pTimeOutParam
	 *            Un timeOut
	 * @param pNbOcts
	 *            Le nombre d'octets
	 * @return Un tableau de bytes
	 * @throws IOException
	 */
	public byte[] receive( final int pTimeOutParam , final int pNbOcts ) throws IOException {

		try {

			setTimeout( pTimeOutParam );

			if ( !connect() ) {

				throw new SocketException( ErrorMessages.INSTANCE.getMessage( AbstractConnection.MESSAGES[1] , new String[0] ) );
			}
		}
		catch ( final IOException pException ) {

			throw pException;
		}

		try {

			switch ( mode ) {

			// Lecture avec préfixe de longueur
			case 1:
				return readLengthPrefixed();

			// Lecture jusqu'au délimiteur avec un nouveau tampon
			case 0:
				return readDelimited( true );

			// Lecture jusqu'au délimiteur avec le stream tamponné
			case 2:
				return readDelimited( false );

			// Lecture d'un nombre d'octets
			case 3:
				return readFixed( pNbOcts );

			default:
				throw new SocketException( AbstractConnection.MESSAGES[0] );
			}
		}
		catch ( final IOException pException ) {

			throw pException;
		}
	}

	/**
	 * Envoi des données.
	 * 
	 * @param pData
	 *            Les données
	 * @throws IOException
	 */
	public void send( final byte[] pData ) throws IOException {

		try {

			// Connexion
			if ( !connect() ) {

				throw new SocketException( ErrorMessages.INSTANCE.getMessage( AbstractConnection.MESSAGES[1] , new String[0] ) );
			}
		}
		catch ( final IOException pException ) {

			throw pException;
		}

		final OutputStream xOutS = getOutputStream();

		if ( xOutS != null ) {

			// Envoi des données
			switch ( mode ) {

			case 1: {

				final String msgLengthStr = String.valueOf( pData.length ) + AbstractConnection.MESSAGES[2];

				xOutS.write( PathResolver.stringToBytes( msgLengthStr ) ); // Envoi de la taille
				xOutS.write( pData ); // Envoi des données
				xOutS.flush();

			}
				break;

			case 0:
			case 2:

				xOutS.write( pData ); // Envoi des données
				xOutS.write( PathResolver.stringToBytes( delimiter ) ); // Envoi du séparateur

				xOutS.flush();

				break;

			case 3:

				// On envoie tout sans se soucier de rien

				xOutS.write( pData ); // Envoi des données
				xOutS.flush();

				break;

			default:

				throw new SocketException( AbstractConnection.MESSAGES[0] );
			}
		}
		else {

			throw new SocketException( ErrorMessages.INSTANCE.getMessage( AbstractConnection.MESSAGES[1] , new String[0] ) );
		}
	}

	/**
	 * Lecture dans le stream de données jusqu'à trouver le délimiteur.
	 * 
	 * @param isBuff
	 *            : boolean : true pour lire via un nouveau BufferedInputStream,
	 *            sinon le stream tamponné de la connexion est réutilisé.
	 * @return byte[] : les données lues dans le stream
	 * @throws IOException
	 */
	private byte[] readDelimited( boolean isBuff ) throws IOException {

		try {

			final InputStream inS = getInputStream();

			if ( inS != null ) {

				// Utilisation éventuelle d"un buffer de lecture
				BufferedInputStream xIns;
				if ( isBuff ) {

					xIns = new BufferedInputStream( inS );
				}
				else {

					// Récupération du stream
					if ( inS instanceof BufferedInputStream ) {

						xIns = (BufferedInputStream) inS;
					}
					else {

						xIns = new BufferedInputStream( inS );

						inputStream = xIns;
					}
				}

				ByteArrayOutputStream xBOS = null;

				try {

					xBOS = new ByteArrayOutputStream();

					final byte[] buffer = new byte[BUFFER_SIZE];

					// Préparation du map servant à trouver le delimiteur
					final byte[] delBytes = PathResolver.stringToBytes( delimiter );
					byte nextByte = delBytes[0];
					int byteFoundIndx = 0;
					boolean fullMessFound = false;
					byte[] remainingBytes = null;

					// Initialisation de la mark
					xIns.mark( BUFFER_SIZE );

					int i = 0;
					int len;

					while ( ( len = xIns.read( buffer, 0, BUFFER_SIZE ) ) >= 0 ) {

						for ( i = 0; i < len; i++ ) {

							// Cherche l'octet suivant dans le délimiteur
							if ( buffer[i] == nextByte ) {

								// Jusqu'à match complet de la chaine recherchée
								byteFoundIndx++;
								if ( byteFoundIndx >= delBytes.length ) {

									// Des octets suivent le délimiteur dans le buffer
									if ( i < len - 1 ) {

										if ( isBuff ) {

											final byte[] stringBytes = new byte[len];
											System.arraycopy( buffer, 0, stringBytes, 0, len );
											WDErreurManager.reportError( ErrorMessages.INSTANCE.getMessage( AbstractConnection.MESSAGES[4] , PathResolver
													.bytesToString( stringBytes ) ) );
										}

										// On repositionne le stream juste après le délimiteur.
										xIns.reset();
										xIns.skip( i + 1 );
									}

									fullMessFound = true;

									break;
								}

								// On a trouvé le byte on passe au suivant.
								nextByte = delBytes[byteFoundIndx];

							}
							else {

								// Si un byte a match mais que l'on a différence, c'est qu'il faut l'ajouter car ce
								// n'était pas le délimiteur.
								if ( byteFoundIndx > 0 ) {

									// Écriture des octets du délimiteur partiel restés du buffer précédent
									if ( remainingBytes != null ) {

										xBOS.write( remainingBytes );
										remainingBytes = null;
									}
									nextByte = delBytes[0];
									byteFoundIndx = 0;
									// L'octet courant peut commencer le délimiteur : on le réexamine.
									i--;
								}

							}

						}

						// Initialisation de la mark
						xIns.mark( BUFFER_SIZE );

						// On a trouvé le délimiteur en entier
						if ( fullMessFound ) {

							// Écriture des octets situés devant le délimiteur
							xBOS.write( buffer, 0, Math.max( 0, i - byteFoundIndx + 1 ) );

							break;
						}

						// On a parcouru tout le buffer sans trouver le delimiteur en entier.
						if ( byteFoundIndx > 0 ) {

							remainingBytes = new byte[byteFoundIndx];
							System.arraycopy( delBytes, 0, remainingBytes, 0, byteFoundIndx );
						}

						// Ecriture de tous les bytes
						xBOS.write( buffer, 0, Math.max( 0, len - byteFoundIndx ) );

					}

					return xBOS.toByteArray();
				}
				finally {

					if ( xBOS != null ) {

						xBOS.close();
					}
				}
			}
			else {

				throw new SocketException( ErrorMessages.INSTANCE.getMessage( AbstractConnection.MESSAGES[1] , new String[0] ) );
			}

		}
		catch ( final IOException pException ) {

			throw pException;
		}
	}

	/**
	 * Lecture avec prefixe de longeur.
	 * 
	 * @return Un tableau de bytes
	 * @throws IOException
	 */
	private byte[] readLengthPrefixed() throws IOException {

		try {

			final InputStream inS = getInputStream();

			if ( inS == null ) {

				throw new SocketException( ErrorMessages.INSTANCE.getMessage( AbstractConnection.MESSAGES[1] , new String[0] ) );
			}

			final DataInputStream readS = new DataInputStream( inS );

			// Taille des données
			final String msgLengthStr = readS.readLine();
			final int msgLength = msgLengthStr != null ? PathResolver.stringToInt( msgLengthStr ) : 0;

			if ( msgLength < 0 ) {

				throw new ProtocolException( msgLengthStr );
			}

			// réinitialisation du timeout
			setTimeout( 0 );

			// remplissage du contenu du buffer
			final ByteArrayOutputStream xBOS = new ByteArrayOutputStream( Math.min( msgLength, BUFFER_SIZE ) );
			final byte[] buffer = new byte[BUFFER_SIZE];
			int remaining = msgLength;

			while ( remaining > 0 ) {

				final int len = readS.read( buffer, 0, Math.min( remaining, BUFFER_SIZE ) );
				if ( len < 0 ) {

					throw new EOFException();
				}
				xBOS.write( buffer, 0, len );
				remaining -= len;
			}

			return xBOS.toByteArray();

		}
		catch ( final Throwable pException ) {

			throw pException;
		}
	}

	/**
	 * Fermeture des streams.
	 * 
	 * @throws IOException
	 */
	public synchronized void close() throws IOException {

		if ( inputStream != null ) {

			try {

				inputStream.close();
			}
			catch ( final IOException pException ) {
				// Erreur de fermeture ignorée
			}
			inputStream = null;
		}

		if ( outputStream != null ) {

			try {

				outputStream.close();
			}
			catch ( final IOException pException ) {
				// Erreur de fermeture ignorée
			}
			outputStream = null;
		}
	}

	/**
	 * Lecture fixe.
	 * 
	 * @param pNbOcts
	 *            Le nombre d'octets voulu
	 * @return Le nombre d'octets obtenus
	 * @throws IOException
	 */
	private byte[] readFixed( final int pNbOcts ) throws IOException {

		// ------------------+----------------------
		// Validation des |
		// paramètres |
		// ------------------+----------------------

		if ( pNbOcts <= 0 ) {

			return null;
		}

		// ------------------+----------------------
		// Réception des |
		// données |
		// ------------------+----------------------

		final InputStream inS = getInputStream();

		if ( inS != null ) {

			// Préparation de la variable stockant les données lues
			final byte[] buffer = new byte[pNbOcts];

			// Lecture
			final int len = inS.read( buffer, 0, pNbOcts );

			if ( len >= 0 ) {

				// Cas normal : on a obtenu des données.

				// Il se peut que l'on n'ait pas lu tous les octets demandés
				// => lecture partielle
				if ( len < pNbOcts ) {

					final byte[] tmpBuffer = new byte[len];
					System.arraycopy( buffer, 0, tmpBuffer, 0, len );
					return tmpBuffer;
				}
				else {

					return buffer;
				}

			}
			else {
				// Cas anormal
				return null;
			}
		}
		else {

			throw new SocketException( ErrorMessages.INSTANCE.getMessage( AbstractConnection.MESSAGES[1] , new String[0] ) );
		}
	}

	public abstract ConnectionReader createReader() throws IOException;

	public abstract void setTimeout( int pTimeOutParam ) throws SocketException;

	public void onReceive( byte[] data , String mail , int streamId ) throws IOException {

	}

	public abstract InputStream getInputStream() throws IOException;

	public abstract int getPort();

	public abstract boolean checkAvailable( int pNbBytes ) throws IOException;

	public abstract OutputStream getOutputStream() throws IOException;

	public abstract boolean isAvailable() throws IOException;

	public abstract String getHost();

	public abstract boolean connect() throws IOException;

	/**
	 * Remise à zéro.
	 */
	public void reset() {

		delimiter = null;

		inputStream = null;
		outputStream = null;

	}

	/**
	 * Modification du mode de réception.
	 * 
	 * @param pMode
	 *            Le nouveau mode
	 */
	public void setMode( final int pMode ) {

		mode = pMode;
	}

	/**
	 * Modification du délimiteur.
	 * 
	 * @param pDelimiter
	 *            Le nouveau délimite
	 */
	public void setDelimiter( final String pDelimiter ) {

		delimiter = pDelimiter;
	}

	/**
	 * Décodage d'une chaine dont le caractères ont étés XORisés.
	 * 
	 * @param pCharsP
	 *            Les caractères
	 * @return La chaine décodée
	 */
	private static String xorDecode( final char[] pCharsP ) {

		// ------------------+----------------------
		// Variables |
		// ------------------+----------------------

		final char[] xMask = { 0x03 /* = 3 */, 0x73 /* = 115 */, 0x5E /* = 94 */, 0x67 /* = 103 */, 0x1C /* = 28 */};
		final int xMaskLen = xMask.length;

		// ------------------+----------------------
		// Décodage |
		// ------------------+----------------------

		// Décodage
		char xCrt;
		int xI = 0;
		char xXor;
		while ( pCharsP.length > xI ) {

			xCrt = pCharsP[xI];
			xXor = xMask[xI % xMaskLen];
			pCharsP[xI] = (char) (xCrt ^ xXor);

			++xI;
		}

		// ------------------+----------------------
		// Retour |
		// ------------------+----------------------

		return new String( pCharsP ).intern();
	}

	/**
	 * Mise en forme d'une chaine avant XOR.
	 * 
	 * @param pString
	 *            La chaine à transformer
	 * @return Les caractères de la chaine
	 */
	private static char[] toXorChars( final String pString ) {

		// ------------------+----------------------
		// Variables |
		// ------------------+----------------------

		final char[] xTmp = pString.toCharArray();

		// ------------------+----------------------
		// Validation |
		// ------------------+----------------------

		// Chaine d'un seul caractère : masquage de ce caractère
		if ( xTmp.length == 1 ) {

			xTmp[0] ^= 0x1C /* = 28 */;
		}

		// ------------------+----------------------
		// Retour |
		// ------------------+----------------------

		return xTmp;
	}

}
