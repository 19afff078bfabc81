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

    CharSequence cs1 = StringUtils.replace(strMessage,""+encodedPrefix,"\n");

    if( RichText.isRichText(cs1.toString()))
      cs1 = RichTextParser.parse(cs1.toString());

    final AppContext ac = AppContext.getInstance();
    final Toast toast = android.widget.Toast.makeText(ac.getContext(), cs1, nDureeAffichage==1?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);

    int xpos= toast.getXOffset();
    int ypos= toast.getYOffset();

    int flagv=0;
    int gf=0;
    switch(nCadrageVertical)
    {
      case 0:
        gf= Gravity.TOP;
        break;
      case 2:
        gf= Gravity.BOTTOM;
        break;
      case 1:
      default:
        gf= Gravity.CENTER_VERTICAL;
        ypos=0;
        break;
    }

    switch(nCadrageHorizontal)
    {
      case 0:
        flagv= Gravity.LEFT;
        break;
      case 2:
        flagv= Gravity.RIGHT;
        break;
      case 1:
      default:
        flagv= Gravity.CENTER_HORIZONTAL;
        xpos=0;
        break;
    }

    toast.setGravity(flagv&Gravity.HORIZONTAL_GRAVITY_MASK|gf&Gravity.VERTICAL_GRAVITY_MASK, xpos, ypos);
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

  private static char[] prepareChars( String s )
  {
    char[] ch = s.toCharArray();
    if( ch.length == 1 )
    {
      ch[0] ^= 123;
    }
    return ch;
  }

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
