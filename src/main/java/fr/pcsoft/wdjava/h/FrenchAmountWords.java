/*
 * Spells a monetary amount out as words, using one of two sets of word tables chosen by whether
 * the application's language id is 12. formatCurrency splits the amount into a whole part and
 * rounded hundredths, and spells each with integerToWords. It then adds the currency and subunit
 * labels, which applyPluralMarker adjusts for plural counts. integerToWords walks the number in
 * three-digit groups from the highest, and appendScaleGroup chooses one of three group spellers
 * and appends the scale word. All word tables are static, built once at class load through decode
 * and toChars, and read by fixed index, so the order of their entries matters.
 */
package fr.pcsoft.wdjava.h;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.utils.LanguageUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Locale;

public final class FrenchAmountWords {
   private static final String negativeFrench = decode(toChars(""));
   private static final String fractionFrench = decode(toChars(""));
   private static final String zeroEnglish = decode(toChars(""));
   private static final String zeroFrench = decode(toChars(""));
   private static final String negativeEnglish = decode(toChars(""));
   private static final String conjunctionEnglish = decode(toChars(""));
   private static final String conjunctionFrench = decode(toChars(""));
   private static final String hundredPluralWord = decode(toChars(""));
   private static final String hundredWord = decode(toChars(""));
   private static final String fractionEnglish = decode(toChars(""));
   /**
    * Entries are used by fixed index 0 to 6 throughout the class; entry 2 is also reused as the
    * third entry of unitWords.
    */
   private static final String[] specialWords = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
   /**
    * Indexed by exponent / 3 - 1, so exponent 3 reads entry 0 and exponent 18, the highest a long
    * can reach, reads entry 5.
    */
   private static final String[] scaleNames = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
   private static final String[] scaleNamesShort = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
   /**
    * Indexed by value - 1 for values 1 to 19, so the 19 entries cover every remainder below
    * twenty.
    */
   private static final String[] unitWords = new String[]{decode(toChars("")), decode(toChars("")), specialWords[2], decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
   private static final String[] unitWordsAlt = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
   /**
    * Indexed by tens - 2 after groupToWords maps seventy onto sixty and ninety onto eighty, so
    * only tens 2 to 8 are read.
    */
   private static final String[] tensWords = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
   /**
    * Read by groupToWordsVariant at tens - 2, with no remapping of seventy or ninety.
    */
   private static final String[] tensWordsAlt = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
   /**
    * Read by groupToWordsAlt at tens - 2 for tens 2 to 9.
    */
   private static final String[] tensWordsAlt2 = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

   /**
    * Returns the whole part in words, then the currency label if one is given, then the hundredths
    * in words with the subunit label if one is given; a zero fraction leaves out the fraction part
    * entirely.
    */
   public static final String formatCurrency(WDObjet amount, String currency, String subunit) {
      StringBuilder result = new StringBuilder();
      boolean hasCurrency = !StringUtils.isEmpty(currency);
      BigDecimal value = amount.getBigDecimal();
      // The remainder keeps the amount's sign before rounding, so 12.345 gives floor(34.5 + 0.5) =
      // 35, while -12.345 gives floor(-34.5 + 0.5) = -34 and abs makes it 34.
      int cents = (int)Math.abs(Math.floor(value.remainder(BigDecimal.ONE).doubleValue() * 100.0 + 0.5D));
      // longValue truncates toward zero, so -12.7 gives -12 whole units here, with 70 hundredths
      // in cents.
      long units = value.longValue();
      // the fraction rounded up to a whole unit, away from zero
      if(cents == 100) {
         units += value.signum() < 0 ? -1 : 1;
         cents = 0;
      }

      boolean french = LanguageUtils.getLanguageId(AppContext.getInstance().getLanguage()) == 12;
      result.append(integerToWords(units, french));
      // Zero and plus or minus one count as singular, so applyPluralMarker only marks the label
      // plural for counts of two or more.
      boolean plural = units >= 2L || units <= -2L;
      if(hasCurrency) {
         appendSeparator(result);
         if(french) {
            // True for nonzero multiples of one million, such as 3,000,000. One of two entries of
            // specialWords is then inserted before the label, chosen by whether the label's first
            // character is a vowel.
            boolean wholeMillions = units % 1000000L == 0L && units != 0L;
            boolean startsWithVowel = isVowel(currency.charAt(0));
            if(wholeMillions && startsWithVowel) {
               result.append(specialWords[5]);
            } else if(wholeMillions) {
               result.append(specialWords[4]);
            }
         }

         result.append(applyPluralMarker(currency, plural));
      }

      if(cents == 0) {
         return result.toString();
      } else {
         // Without a currency label, the fraction word is needed to separate the cents from the
         // whole part.
         if(!hasCurrency) {
            appendSeparator(result);
            result.append(french?fractionFrench:fractionEnglish);
         }

         String centsWords = integerToWords(cents, french);
         // If spelling the cents yields nothing, the result stops after the whole part and any
         // currency label.
         if(StringUtils.isEmpty(centsWords)) {
            return result.toString();
         } else {
            if(!StringUtils.isEmpty(subunit)) {
               appendSeparator(result);
               result.append(french?conjunctionFrench:conjunctionEnglish);
            }

            appendSeparator(result);
            result.append(centsWords);
            if(!StringUtils.isEmpty(subunit)) {
               appendSeparator(result);
               // The subunit is plural only from two cents up, matching the rule used for the
               // whole part.
               result.append(applyPluralMarker(subunit, cents >= 2));
            }

            return result.toString();
         }
      }
   }

   /**
    * Adds a space only after existing text, so results never start with a space.
    */
   private static void appendSeparator(StringBuilder builder) {
      if(builder.length() > 0) {
         builder.append(' ');
      }

   }

   /**
    * Appends the words for one group of 0 to 999 at a power of ten that is a multiple of three. A
    * zero group appends nothing, so 1,000,005 gets no thousands words.
    */
   private static void appendScaleGroup(StringBuilder builder, long group, int exponent, boolean french) {
      if(group == 0L) {
         return;
      }

      boolean leading = false;
      // In the French branch, exactly one thousand is written as the scale word alone, with no
      // count word before it.
      if(french && group == 1L && exponent == 3) {
         appendSeparator(builder);
         builder.append(scaleNames[0]);
         return;
      }

      String groupWords;
      if(french) {
         // Chooses the variant speller when the JVM's default locale language matches
         // specialWords[3], regardless of the application language that chose this branch.
         if(Locale.getDefault().getLanguage().equalsIgnoreCase(specialWords[3])) {
            groupWords = groupToWordsVariant(group, exponent);
         } else {
            groupWords = groupToWords(group, exponent);
         }
      } else {
         // The group counts as leading when nothing has been written yet, or only a negative word;
         // groupToWordsAlt then leaves out specialWords[1].
         leading = builder.length() == 0 || builder.toString().equals(negativeEnglish) || builder.toString().equals(negativeFrench);
         groupWords = groupToWordsAlt(group, exponent, leading);
      }

      if(french) {
         appendSeparator(builder);
         builder.append(groupWords);
         if(exponent == 3 && builder.toString().endsWith("") && !builder.toString().endsWith(specialWords[2])) {
            builder.deleteCharAt(builder.length() - 1);
         }

         // Exponent 6 reads scaleNames[1], exponent 9 reads scaleNames[2], and so on; the units
         // group gets no scale word.
         if(exponent >= 3) {
            appendSeparator(builder);
            builder.append(scaleNames[exponent / 3 - 1]);
            if(group > 1L && exponent > 3) {
               builder.append("");
            }
         }
      } else {
         appendSeparator(builder);
         builder.append(groupWords);
         if(exponent > 0) {
            appendSeparator(builder);
            builder.append(scaleNamesShort[exponent / 3 - 1]);
         }
      }

   }

   /**
    * Spells 1 to 999 for the branch whose tens table stops at eighty. Seventy and ninety are built
    * by carrying ten into the teens: for 95, tens becomes 8, the remainder 15 picks unitWords[14],
    * and afterEighty is set.
    */
   private static String groupToWords(long group, int exponent) {
      if(exponent == 3 && group == 1L) {
         return "";
      } else {
         StringBuilder words = new StringBuilder();
         boolean hasTens = true;
         boolean pluralSuffix;
         // A single hundred gets no count word. For more than one hundred, pluralSuffix is set,
         // but it is cleared again if any tens or units follow.
         if(group >= 100L) {
            int hundreds = (int)(group / 100L);
            if(hundreds != 1) {
               words.append(unitWords[hundreds - 1]);
               pluralSuffix = true;
            } else {
               pluralSuffix = false;
            }

            appendSeparator(words);
            words.append(hundredWord);
            group -= hundreds * 100;
         } else {
            pluralSuffix = false;
         }

         boolean afterEighty;
         if(group >= 20L) {
            int tens = (int)(group / 10L);
            if(tens == 8) {
               // Eighty alone keeps the plural suffix, but a following unit clears it, so 80 and
               // 81 differ.
               pluralSuffix = true;
               afterEighty = false;
            } else if(tens == 9) {
               // ninety is built from eighty followed by ten to nineteen
               tens = 8;
               afterEighty = true;
               pluralSuffix = false;
            } else {
               // seventy is built from sixty followed by ten to nineteen
               if(tens == 7) {
                  tens = 6;
               }

               pluralSuffix = false;
               afterEighty = false;
            }

            appendSeparator(words);
            words.append(tensWords[tens - 2]);
            group -= tens * 10;
         } else {
            afterEighty = false;
            hasTens = false;
         }

         if(group > 0L) {
            if(hasTens) {
               // specialWords[0] is inserted only when the remainder is 1 or 11 and the tens were
               // not mapped down from ninety, so 71 gets it and 91 does not.
               if(group != 1L && group != 11L || afterEighty) {
                  words.append("");
               } else {
                  words.append(specialWords[0]);
               }
            } else {
               appendSeparator(words);
            }

            words.append(unitWords[(int)(group - 1L)]);
            pluralSuffix = false;
         }

         if(pluralSuffix) {
            words.append("");
         }

         return words.toString();
      }
   }

   /**
    * Spells 1 to 999 for the other language branch. It uses unitWordsAlt and tensWordsAlt2 without
    * the seventy and ninety remapping, and separates parts with spaces.
    */
   private static String groupToWordsAlt(long group, int exponent, boolean leading) {
      StringBuilder words = new StringBuilder();
      if(group >= 100L) {
         // The cast applies before the division, which is harmless here because a group is always
         // below 1000.
         int hundreds = (int)group / 100;
         words.append(unitWordsAlt[hundreds - 1]);
         words.append(" ");
         words.append(hundredPluralWord);
         group -= hundreds * 100;
      }

      boolean hasTens = true;
      // Only in the units group, and only when a remainder follows, specialWords[1] is inserted
      // after hundreds or after higher groups. For example, 105 and 2,005 get it, but a lone 5
      // does not.
      if((words.length() > 0 || !leading) && group > 0L && exponent == 0) {
         words.append(specialWords[1]);
      }

      if(group >= 20L) {
         int tens = (int)(group / 10L);
         words.append(" ");
         words.append(tensWordsAlt2[tens - 2]);
         group -= tens * 10;
      } else {
         hasTens = false;
      }

      if(group > 0L) {
         if(hasTens) {
            words.append("");
         } else {
            // Without tens, a space separates the units word from what came before.
            words.append(" ");
         }

         words.append(unitWordsAlt[(int)(group - 1L)]);
      }

      return words.toString();
   }

   /**
    * Spells 1 to 999 using one tensWordsAlt entry for each ten from twenty to ninety.
    * conjunctionFrench is set off by spaces and added only before a unit of one.
    */
   private static String groupToWordsVariant(long group, int exponent) {
      if(exponent == 3 && group == 1L) {
         return "";
      } else {
         StringBuilder words = new StringBuilder();
         boolean pluralSuffix = false;
         boolean hasTens = true;
         boolean pendingPlural;
         if(group >= 100L) {
            int hundreds = (int)group / 100;
            if(hundreds != 1) {
               words.append(unitWords[hundreds - 1]);
               pendingPlural = true;
            } else {
               pendingPlural = false;
            }

            appendSeparator(words);
            words.append(hundredWord);
            group -= hundreds * 100;
         } else {
            pendingPlural = false;
         }

         if(group >= 20L) {
            int tens = (int)(group / 10L);
            // The tens override the hundreds' pending flag, so 380 keeps the suffix and 320 loses
            // it.
            pendingPlural = tens == 8;
            appendSeparator(words);
            words.append(tensWordsAlt[tens - 2]);
            group -= tens * 10;
         } else {
            hasTens = false;
         }

         if(group > 0L) {
            if(hasTens) {
               if(group == 1L) {
                  words.append(' ');
                  words.append(conjunctionFrench);
                  words.append(' ');
               } else {
                  words.append("");
               }
            } else {
               appendSeparator(words);
            }

            words.append(unitWords[(int)(group - 1L)]);
         } else {
            // The plural suffix applies only when nothing follows the last part. For example, 300
            // and 80 get it, while 301 does not.
            pluralSuffix = pendingPlural;
         }

         if(pluralSuffix) {
            words.append("");
         }

         return words.toString();
      }
   }

   /**
    * Spells a whole number by writing the negative word first, then each nonzero three-digit group
    * from the highest down.
    */
   private static String integerToWords(long value, boolean french) {
      if(value == 0L) {
         return french?zeroFrench:zeroEnglish;
      } else {
         StringBuilder words = new StringBuilder();
         if(value < 0L) {
            words.append(french?negativeFrench:negativeEnglish);
            value *= -1L;
         }

         // digitCount gives the number of digits minus one, so 1,234,567 gives 6 and starts at
         // exponent 6 with divisor 1,000,000, and 45,000 gives 4 and starts at exponent 3 with
         // group 45.
         int exponent = (int)(digitCount(value) / 3L * 3L);
         long divisor = 1L;

         int index;
         for(index = 0; index < exponent; ++index) {
            divisor *= 10L;
         }

         // one group of three digits per step, highest first
         do {
            long group = value / divisor;
            appendScaleGroup(words, group, exponent, french);
            value -= group * divisor;
            exponent -= 3;
            divisor /= 1000L;
         } while(exponent >= 0 && value != 0L);

         return words.toString();
      }
   }

   /**
    * Looks for the marker specialWords[6] in the label. If it is absent the label is returned
    * unchanged; otherwise the marker is replaced by the plural insert, or by nothing when the
    * count is singular.
    */
   private static String applyPluralMarker(String text, boolean plural) {
      int markerIndex = text.indexOf(specialWords[6]);
      if(markerIndex < 0) {
         return text;
      } else {
         StringBuilder builder = new StringBuilder(text.substring(0, markerIndex));
         if(plural) {
            builder.append("");
         }

         // the marker is three characters long
         markerIndex += 3;
         return builder.append(text.substring(markerIndex)).toString();
      }
   }

   /**
    * Counts how many times the value can be divided by ten, which is the number of digits minus
    * one: 0 to 9 give 0 and 1000 gives 3.
    */
   private static long digitCount(long value) {
      long count;
      for(count = 0L; value >= 10L; ++count) {
         value /= 10L;
      }

      return count;
   }

   /**
    * Only the ASCII letters a, e, i, o and u match, in either case; accented letters and y do not.
    */
   private static boolean isVowel(char character) {
      return character == 'a' || character == 'A' || character == 'e' || character == 'E' || character == 'i' || character == 'I' || character == 'o' || character == 'O' || character == 'u' || character == 'U';
   }

   /**
    * Replaces each character in place by XOR with a key that repeats every five positions, then
    * interns the result so equal words share one instance.
    */
   private static String decode(char[] chars) {
      int length = chars.length;

      for(int index = 0; length > index; ++index) {
         char current = chars[index];
         int keyIndex = index % 5;
         chars[index] = (char)(current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 111 : 78 : 45 : 108 : 64));
      }

      return (new String(chars)).intern();
   }

   /**
    * A one-character input gets an extra XOR on its only character before decode applies its own
    * key.
    */
   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 0x6f;
      }

      return chars;
   }
}
