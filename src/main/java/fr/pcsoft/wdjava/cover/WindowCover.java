/*
 * Keeps an image view laid over a window's main component and checks that it is still intact.
 * loadCoverBitmap picks a resource name and an expected CRC from the screen density and the
 * error-message locale, and decodes the bitmap only when the resource's CRC matches, caching it
 * and its generation id in static fields. createCoverView wraps that cached bitmap in a
 * CoverImageView sized to its pixels. updateCover runs eight checks on the last child of the main
 * component, recreates and appends the view when a check fails, restarts the checks once, and
 * throws CoverException if a check fails on the second pass.
 */
package fr.pcsoft.wdjava.cover;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.resource.ResourceUtils;
import fr.pcsoft.wdjava.core.resource.messages.ErrorMessages;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.Champ;
import fr.pcsoft.wdjava.ui.utils.DisplayUtils;
import fr.pcsoft.wdjava.ui.utils.ViewUtils;

import java.util.Locale;

public class WindowCover extends CoverBase
{
  /**
   * Returns the cached bitmap, or does the lookup on the first call; when the resource is not
   * found, its CRC differs or decoding fails, it returns null and leaves the cache empty so the
   * next call tries again.
   */
  private final static Bitmap loadCoverBitmap()
  {
    if( suBitmapCover == null)
    {
      final Context context = AppContext.getInstance().getContext();
      final Resources res = context.getResources();


      boolean bFrenchLocale=true;
      try {
        bFrenchLocale=ErrorMessages.getLocale().equals(Locale.FRENCH);
      } catch (CoverException e) {
        throw e;
      }
      // After this negation the flag is true when the locale is not French; it picks one of each
      // pair of expected CRCs and chooses strResCover[2] or strResCover[1] as the final name part.
      bFrenchLocale = !bFrenchLocale;

      String strResName = strResCover[3];

      long crcRef=0;

      int dpi = DisplayUtils.getDensityDpi();

      // Density buckets: above XXHIGH, exactly XXHIGH, XHIGH up to XXHIGH, HIGH up to XHIGH, and
      // below HIGH, each with its own name part and CRC pair; a dpi of 320 equals DENSITY_XHIGH
      // and so takes the third bucket.
      if( dpi >= DisplayMetrics.DENSITY_HIGH)
      {
        if( dpi >= DisplayMetrics.DENSITY_XHIGH)
        {
          if( dpi >= DisplayMetrics.DENSITY_XXHIGH)
          {
            if( dpi > DisplayMetrics.DENSITY_XXHIGH)
            {
              strResName+=bFrenchLocale?"":"";
              crcRef=bFrenchLocale?1351741358l:3458119263l;
            }
            else
            {
              strResName+=bFrenchLocale?"":"";
              crcRef=bFrenchLocale?913337440l:275649582l;
            }
          }
          else
          {
            strResName+=bFrenchLocale?"":"";
            crcRef=bFrenchLocale?2527977594l:2295325880l;
          }
        }
        else
        {
          strResName+=strResCover[4];
          crcRef=bFrenchLocale?2158975343l:2340642511l;
        }
      }
      else
      {
        strResName+=bFrenchLocale?"":"";
        crcRef=bFrenchLocale?3256406270l:273914679l;
      }

      strResName+=bFrenchLocale?strResCover[2]:strResCover[1];
      // getIdentifier returns 0 when no resource of type strResCover[0] has this name in the
      // application package, which skips loading.
      final int nResId = res.getIdentifier(strResName, strResCover[0], context.getPackageName());
      if( nResId > 0)
      {
        final long crcResCheck;
        try {
          crcResCheck = ResourceUtils.computeCrc(nResId);
        } catch (CoverException e) {
          throw e;
        }

        if( crcResCheck == crcRef)
        {
          // On charge le bitmap en prenant soin de ne pas le densifier (on garantit ainsi l'intégrité des infos)
          BitmapFactory.Options opt= new BitmapFactory.Options(); // on veut le bitmap brut
          opt.inScaled=false; // pas de densification
          try {
            suBitmapCover = BitmapFactory.decodeResource(res, nResId, opt);
          } catch (CoverException e) {
            throw e;
          }

          if( suBitmapCover != null)
          {
            suBitmapCover.setDensity(dpi); // Attention il est impératif d'indiquer explicitement la densité du bitmap chargé (on l'indique avec la densité du device)
            // Step 5 of updateCover compares the displayed bitmap's generation id against this
            // value.
            suCouvertureGenerationId = suBitmapCover.getGenerationId(); // Memorisation de l'ID de l'image bitmap chargée
          }

        }
      }
    }
    return suBitmapCover;
  }

  /**
   * Decoded once at class load: entry 0 is the resource type, entry 3 starts the name, entry 4 is
   * the name part for the HIGH bucket, and entries 1 and 2 end it.
   */
  private static final String[] strResCover={
    decodeString(prepareChars("")),
    decodeString(prepareChars("")),
    decodeString(prepareChars("")),
    decodeString(prepareChars(""))
    ,decodeString(prepareChars(""))
  };

  /**
   * Shared by all windows and set only after the CRC check passes.
   */
  private static Bitmap suBitmapCover=null;

  private static int suCouvertureGenerationId=0;



  /**
   * Returns null when no bitmap can be loaded; the view takes the bitmap's pixel size, which
   * updateCover later expects as its bounds.
   */
  public static final View createCoverView( WDFenetre fenetre)
  {

    final ImageView imageView = new CoverImageView(fenetre.getActivite());


    final Bitmap bitmap = loadCoverBitmap();
    if( bitmap != null)
    {

      Drawable drawable = null;


      try {
        drawable = new BitmapDrawable(AppContext.getInstance().getResources(), suBitmapCover);
      } catch (CoverException e1) {
        throw e1;
      }

      imageView.setImageDrawable(drawable);

      ViewUtils.setSize(imageView, bitmap.getWidth(), bitmap.getHeight());

      return imageView;
    }

    return null;

  }

  /**
   * The cover must be the last child of the main component, which is cast to ViewGroup.
   */
  public static final void updateCover(WDFenetre fenetre)
  {
    final ViewGroup coreCompBox = (ViewGroup) fenetre.getCompPrincipal();
    View viewCover = coreCompBox.getChildAt(coreCompBox.getChildCount()-1);

    boolean bRetour=true;
    boolean bOk=true;
    boolean bPremierEssai=true;
    int etape = 1;

    Drawable drawableCou = null;
    int nLargCou=0;
    int nHauteurCou = 0;

    // Vérification étape par étape de la couverture : en cas d'échec, elle est recréée et les vérifications reprennent une seule fois
    while( bRetour)
    {
      switch(etape)
      {
        case 1:
          bOk = viewCover != null;
          bRetour = bOk;
          break;
        case 2:
          bOk = viewCover instanceof ImageView;
          bRetour = bOk;
          break;
        case 3:
          try {
            bOk = viewCover.getVisibility() == View.VISIBLE;
          } catch (CoverException e) {
            throw e;
          }
          bRetour = bOk;
          break;
        case 4:
          // The intrinsic size saved here is the area step 6 expects the view to cover.
          drawableCou=((ImageView)viewCover).getDrawable();
          bOk = drawableCou != null;
          if( drawableCou != null)
          {
            nLargCou = drawableCou.getIntrinsicWidth();
            nHauteurCou = drawableCou.getIntrinsicHeight();
          }
          bRetour = bOk;
          break;
        case 5:
          bOk=false;
          if(drawableCou != null && drawableCou instanceof BitmapDrawable)
          {
            Bitmap bitmap;
            try {
              bitmap = ((BitmapDrawable)drawableCou).getBitmap();
              bOk = bitmap.getGenerationId() == suCouvertureGenerationId;
            } catch (CoverException e) {
              throw e;
            }

          }
          bRetour = bOk;
          break;
        case 6:
        {
          final Rect rcoord =new Rect();
          try {
            viewCover.getHitRect(rcoord);
          } catch (CoverException e) {
            throw e;
          }
          // The view must span exactly (0,0) to the drawable's intrinsic size; otherwise it is
          // laid out there, and the step passes only if estOuverteEtAffichee returns false.
          bRetour = (rcoord.left == 0)
                  && (rcoord.top == 0)
                  && (rcoord.right == nLargCou)
                  && (rcoord.bottom == nHauteurCou);
          if( !bRetour)
          {
            try {
              bOk = !fenetre.estOuverteEtAffichee();
            } catch (CoverException e) {
              throw e;
            }
            viewCover.layout(0, 0, nLargCou, nHauteurCou);
            bRetour = bOk;
          }
          break;
        }
        case 7:
          bRetour=true;
          break;
        case 8:
        {
          bOk = true;
          // The first field's main view must not be the cover view itself.
          Champ premierChamp = fenetre.getPremierChamp();
          if( premierChamp != null) {
            try {
              View champView =premierChamp.getCompPrincipal();
              bOk = (champView != viewCover);
            }catch (CoverException ex) {
              throw ex;
            }
          }
          bRetour = bOk;
          break;
        }
        default:
          break;
      }


      // A failed check builds a fresh cover, appends it as the new last child and checks that one
      // from here on; with no bitmap, bOk stays false.
      if(!bOk)
      {
        viewCover=createCoverView(fenetre);
        if( viewCover != null)
        {
          coreCompBox.addView(viewCover);
          bOk = true;
        }
      }

      etape++;
      // Only the first failure restarts: etape returns to 0, the next pass hits the default case
      // and increments to 1, so all checks rerun on the new view. Example: a hidden view fails
      // step 3, is replaced, and the checks restart; a failure on the second pass ends the loop
      // with bRetour false.
      if( !bRetour && bPremierEssai)
      {
        bRetour=true;
        etape=0;
        bPremierEssai=false;
      }

      if( etape > 8)
        break;
    }

    if( !bRetour)
      throw new CoverException();
  }



  /**
   * A single-character input is XORed with 55 before decodeString; longer inputs pass unchanged.
   */
  private static char[] prepareChars( String s )
  {
    char[] ch = s.toCharArray();
    if( ch.length == 1 )
    {
      ch[0] ^= 55;
    }
    return ch;
  }

  /**
   * XORs each character in place with a key chosen by its index modulo 5, then interns the result.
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
          c ^= 27;
          break;
        case 1:
          c ^= 89;
          break;
        case 2:
          c ^= 14;
          break;
        case 3:
          c ^= 73;
          break;
        default:
          c ^= 55;
          break;
      }
      ch[i] = c;
    }
    return new String(ch).intern();
  }
}
