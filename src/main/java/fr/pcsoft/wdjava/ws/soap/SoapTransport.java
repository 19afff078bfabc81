/*
 * Sends SOAP requests over HTTP through the ksoap2 HttpTransportSE base class, adding the
 * application's timeout, user agent, SSL settings and error handling. send calls call, which sets
 * the XML declaration, turns a blank SOAP action into null and rethrows a NullPointerException as
 * an IOException. send then turns an IOException into a WebServiceException and reports XML parse
 * errors without throwing. getServiceConnection creates one connection on first use and keeps it,
 * so setSslMode must be called before the first request.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.application.AppConfig;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.application.ConfigSection;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource.messages.ErrorMessages;
import fr.pcsoft.wdjava.core.utils.DirectoryUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.net.http.HttpSettings;
import fr.pcsoft.wdjava.ws.WebServiceException;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.xmlpull.v1.XmlPullParserException;

public class SoapTransport extends HttpTransportSE
{
   private static final String[] STRINGS = {decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),};

   /**
    * Created by getServiceConnection on the first request and reused by every later one.
    */
   private ServiceConnection connection = null;
   /**
    * Bit flags: the bit with value 2 replaces hostname checking, and any non-zero value other than
    * exactly 2 installs the HttpSettings socket factory; for example, 1 sets the factory only, 2
    * the verifier only and 3 both.
    */
   private int sslMode = 0;

   public SoapTransport(String url)
   {
      // The timeout is read from HttpSettings once, when the transport is built.
      super(url, HttpSettings.getTimeout());
      setUserAgent(AppContext.getInstance().getUserAgent());
      // Parametrage du User-Agent
   }

   /**
    * Appel de la fonction transportSE.call adaptee pour la gestion des
    * erreurs.
    */
   public void send(SoapRequest request) throws WebServiceException
   {
      // Transport failures surface as WebServiceException, but a malformed XML response is only
      // reported, so send returns normally in that case.
      try
      {
         call(request.getSoapAction(), request.getEnvelope(), request.getHeaders());
      }
      catch (XmlPullParserException e)
      {
         WDErreurManager.reportError(e.getMessage(), new String[]{ErrorMessages.getMessage(STRINGS[4], new String[0])});
      }
      catch (IOException e)
      {
         throw new WebServiceException(ErrorMessages.getMessage(STRINGS[5], e.getMessage()));
      }
      finally
      {
         // The request dump is written whether the call succeeded or failed, as long as the DEBUG
         // section flag is set.
         if (AppConfig.getBoolean(ConfigSection.DEBUG, STRINGS[3], false)) {
			DirectoryUtils.dump(requestDump);
		}
      }
   }

   /**
    * Null until the first request has opened a connection.
    */
   public final ServiceConnection getConnection()
   {
      return connection;
   }

   @Override
   protected ServiceConnection getServiceConnection() throws IOException
   {
      if (connection == null)
      {
         connection = super.getServiceConnection();

         // With sslMode 0 the connection keeps its default SSL checks.
         if (sslMode > 0)
         {
            // si l'erreur sur l'adresse => on valide
            if ((sslMode & 2) > 0)
            {
               connection.setHostnameVerifier(HttpSettings.getHostnameVerifier());
            }            // si l'erreur sur le certificat => on valide
            if (sslMode != 2)
            {
               connection.setSSLSocketFactory(HttpSettings.getSSLSocketFactory(sslMode));
            }
         }
      }
      return connection;
   }

   @Override
   public List call(String soapAction, SoapEnvelope envelope, List headers)
           throws IOException, XmlPullParserException
   {
      try
      {
         // Set on every call, before the base class sends the envelope.
         this.setXmlVersionTag(StringUtils.format(STRINGS[2], new String[] { STRINGS[1] }));

         // Test la chaine pour savoir si ca contient autre chose que des espaces.
         if (StringUtils.isBlank(soapAction)) {
			soapAction = null;
		}
         return super.call(soapAction, envelope, headers);
      }
      catch (NullPointerException e)
      {
         // The IOException names the target path, and send in turn wraps it as a
         // WebServiceException.
         throw new IOException(ErrorMessages.getMessage(STRINGS[0], this.getPath()));
      }
   }

   /**
    * The value is read only when the connection is first created, so a change after the first
    * request does not affect the cached connection.
    */
   public final void setSslMode(int sslMode)
   {
      // Ini les deux erreurs possibles de SSL
      this.sslMode = sslMode;
   }

   /**
    * Builds each message by XOR-ing every character with one of five constants chosen by its index
    * modulo 5, then interning the string.
    */
   private static String decodeChars(char[] encodedBytes)
   {
      int length = encodedBytes.length;
      for (int i = 0; length > i; i++)
      {
         char c = encodedBytes[i];
         switch (i % 5)
         {
            case 0:
               c = ((char) (c ^ 76));
               break;
            case 1:
               c = ((char) (c ^ 54));
               break;
            case 2:
               c = ((char) (c ^ 112));
               break;
            case 3:
               c = ((char) (c ^ 125));
               break;
            default:
               c = ((char) (c ^ 52));
         }
         encodedBytes[i] = c;
      }
      return new String(encodedBytes).intern();
   }

   /**
    * Only a one-character string is changed before decodeChars, by one extra XOR; any longer
    * string passes through as its char array.
    */
   private static char[] prepareChars(String clearText)
   {
      char[] encodedBytes = clearText.toCharArray();
      if (encodedBytes.length == 1)
      {
         encodedBytes[0] = ((char) (encodedBytes[0] ^ 52));
      }
      return encodedBytes;
   }
}
