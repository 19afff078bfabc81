package fr.pcsoft.wdjava.ws.marshal;

import fr.pcsoft.wdjava.ws.soap.IsoDuration;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
  * Permet de sérialiser les objets de type <code>IsoDuration</code>.
  */
public class StringMarshal
      implements Marshal {

   private static final String typeName = decode(prepareChars(""));

   /**
    * Lecture d'une chaine de caractères.
    * <p>
    *
    * @param parser
    *           le sérialiseur d'entrée
    * @param namespace
    *           l'espace de nommerage de l'attribut.
    * @param name
    *           le nom de l'attribut
    * @param type
    *           le type souhaité pour la lecture
    * @return la chaine de caractère associée à la valeur.
    * @throws IOException
    *            Exception
    * @throws XmlPullParserException
    *            Exception
    */
   public Object readInstance(XmlPullParser parser,String namespace,String name,PropertyInfo type) throws IOException,XmlPullParserException {
      return parser.nextText();
   }

   /**
    * Enregistrement du Marshal.
    * <p>
    *
    * @param soapEnvelope
    *           la trame xml.
    */
   public void register(SoapSerializationEnvelope soapEnvelope) {
      soapEnvelope.addMapping(soapEnvelope.xsd,typeName,IsoDuration.class,this);
   }

   /**
    * Ecriture d'une chaîne de caractères dans le flux de sortie.
    * <p>
    *
    * @param writer
    *           le sérialiseur de sortie.
    * @param obj
    *           la c'elasse à sérialiser.
    * @throws IOException
    *            Exception
    */
   @Override
   public void writeInstance(XmlSerializer writer,Object obj) throws IOException {
      writer.text(obj.toString());
   }

   // Décodage des chaînes constantes
   private static String decode(char[] chars) {
      for (int i = 0,size = chars.length;size>i;i++) {
         char c = chars[i];
         switch (i % 5) {
            case 0:
               c ^= 'A';
            break;
            case 1:
               c ^= '`';
            break;
            case 2:
               c ^= 16;
            break;
            case 3:
               c ^= '`';
            break;
            default:
               c ^= 'L';
            break;
         }
         chars[i] = c;
      }
      return new String(chars).intern();
   }

   private static char[] prepareChars(String classe) {
      char[] chars = classe.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 0x4c;
      }
      return chars;
   }
}
