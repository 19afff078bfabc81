package fr.pcsoft.wdjava.ws.marshal;

import fr.pcsoft.wdjava.core.PathResolver;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * La classe <code>ByteArrayMarshal</code> Marshal permettant de lire/écrire des tableaux de binaire.
 * <p>
 */
public class ByteArrayMarshal
      implements Marshal {

   private static final String[] typeNames = {
         decode(prepareChars("")),
         decode(prepareChars(""))
         };

   public static Class byteArrayClass      = byte[].class;

   /**
    * Lecture d'un tableau de binaire.
    * <p>
    *
    * @param parser
    *           le parser à utiliser pour lire le flux entrant.
    * @param namespace
    *           l'espace de nommage de l'instance xml.
    * @param name
    *           le nom de l'instance xml.
    * @param expected
    *           les informations de c(e)lasses correspondantes à décoder sur le flux.
    * @return le tableau de binaire lu.
    * @throws IOException
    *            Exception
    * @throws XmlPullParserException
    *            Exception
    */
   public Object readInstance(XmlPullParser parser,String namespace,String name,PropertyInfo expected) throws IOException,XmlPullParserException {
      return StringUtils.toBytes(PathResolver.fromXml(parser.nextText()));
   }

   /**
    * Enregistrement du Marshal dans le client/serveur xml.
    * <p>
    *
    * @param soapEnvelope
    *           l'enveloppe xml.
    */
   public void register(SoapSerializationEnvelope soapEnvelope) {
      soapEnvelope.addMapping(soapEnvelope.xsd,typeNames[1],byteArrayClass,this);
      soapEnvelope.addMapping(soapEnvelope.xsd,typeNames[0],byteArrayClass,this);
   }

   /**
    * Ecriture d'un tableau de binaire dans le flux de sortie.
    * <p>
    *
    * @param writer
    *           le sérialiseur de sortie.
    * @param obj
    *           la c(e)lasse à sérialiser.
    * @throws IOException
    *            Exception
    */
   @Override
   public void writeInstance(XmlSerializer writer,Object obj) throws IOException {
      writer.text(PathResolver.toXml(StringUtils.fromBytes((byte[])obj)));
   }

   // Décodage des chaînes constantes
   private static String decode(char[] chars) {
      for (int i = 0,size = chars.length;size>i;i++) {
         char c = chars[i];
         switch (i % 5) {
            case 0:
               c ^= 'D';
            break;
            case 1:
               c ^= 18;
            break;
            case 2:
               c ^= '.';
            break;
            case 3:
               c ^= '*';
            break;
            default:
               c ^= '0';
            break;
         }
         chars[i] = c;
      }
      return new String(chars).intern();
   }

   private static char[] prepareChars(String classe) {
      char[] chars = classe.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 0x30;
      }
      return chars;
   }
}
