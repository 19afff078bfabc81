/*
 * Shows a toast built from stored message and layout codes when run. The message has each
 * occurrence of encodedPrefix replaced with a newline and is parsed when it is rich text; the
 * duration and alignment codes, fixed by the constructor, pick the length, gravity and offsets.
 */
package fr.pcsoft.wdjava.toast;

import android.view.Gravity;
import android.widget.Toast;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.text.RichText;
import fr.pcsoft.wdjava.ui.text.RichTextParser;

final class ToastTask implements Runnable
{

  @Override
  public void run()
  {

    CharSequence message = StringUtils.replace(strMessage,encodedPrefix,"\n");

    if( RichText.isRichText(message.toString()))
      message = RichTextParser.parse(message.toString());

    final AppContext ac = AppContext.getInstance();
    // A duration code of 1 gives LENGTH_LONG; any other value gives LENGTH_SHORT.
    final Toast toast = Toast.makeText(ac.getContext(), message, nDureeAffichage==1?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);

    int xpos= toast.getXOffset();
    int ypos= toast.getYOffset();

    int horizontalGravity=0;
    int verticalGravity=0;
    // Codes 0 and 2 map to top and bottom and keep the toast's default offset; any other code
    // centers and zeroes that offset, so 5 behaves like 1.
    switch(nCadrageVertical)
    {
      case 0:
        verticalGravity= Gravity.TOP;
        break;
      case 2:
        verticalGravity= Gravity.BOTTOM;
        break;
      case 1:
      default:
        verticalGravity= Gravity.CENTER_VERTICAL;
        ypos=0;
        break;
    }

    switch(nCadrageHorizontal)
    {
      case 0:
        horizontalGravity= Gravity.LEFT;
        break;
      case 2:
        horizontalGravity= Gravity.RIGHT;
        break;
      case 1:
      default:
        horizontalGravity= Gravity.CENTER_HORIZONTAL;
        xpos=0;
        break;
    }

    // Each gravity is masked to its own axis before the two are combined.
    toast.setGravity(horizontalGravity&Gravity.HORIZONTAL_GRAVITY_MASK|verticalGravity&Gravity.VERTICAL_GRAVITY_MASK, xpos, ypos);
    toast.show();
  }

  final String strMessage;

  final int nDureeAffichage;
  final int nCadrageVertical;
  final int nCadrageHorizontal;

  ToastTask(String strMessageA, int nDureeAffichageA, int nCadrageVerticalA, int nCadrageHorizontalA)
  {
    strMessage = strMessageA;
    nDureeAffichage = nDureeAffichageA;
    nCadrageVertical = nCadrageVerticalA;
    nCadrageHorizontal = nCadrageHorizontalA;
  }

  /**
   * A single-character input is XORed with 123 before decoding; longer inputs pass unchanged.
   */
  private static char[] prepareChars( String s )
  {
    char[] ch = s.toCharArray();
    if( ch.length == 1 )
    {
      ch[0] ^= 123;
    }
    return ch;
  }

  /**
   * XORs each character in place with a key cycling on index modulo 5, then interns the result.
   */
  private static String decodeString( char[] ch)
  {
    int i = 0;
    for (int len=ch.length; len>i; i++)
    {
      char c = ch[i];
      switch (i%5)
      {
        case 0:
          c ^= 55;
          break;
        case 1:
          c ^= 57;
          break;
        case 2:
          c ^= 89;
          break;
        case 3:
          c ^= 60;
          break;
        default:
          c ^= 123;
          break;
      }
      ch[i] = c;
    }
    return new String(ch).intern();
  }

  private static final String encodedPrefix = decodeString(prepareChars(""));
}
