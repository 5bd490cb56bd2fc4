/*
 * Fills a shared static table with 32 drawable resource ids and holds screen size fields that
 * start at zero and are not set here. Callers must run LoadPhotos before reading photos, or every
 * slot reads 0.
 */
package social.photography.changeface;

public class PhotoArray{
    /**
     * Fixed at 32 slots; index i holds the id for photo_(i+1), so photos[0] is photo_1 and
     * photos[31] is photo_32.
     */
    public static int[] photos=new int[32];
    public static int  screen_height=0,screen_width=0;
    /**
     * Writes the same 32 ids on each call, so calling it again changes nothing.
     */
    public static void LoadPhotos()
    {

        photos[0]=R.drawable.photo_1;
        photos[1]=R.drawable.photo_2;
        photos[2]=R.drawable.photo_3;
        photos[3]=R.drawable.photo_4;
        photos[4]=R.drawable.photo_5;
        photos[5]=R.drawable.photo_6;
        photos[6]=R.drawable.photo_7;
        photos[7]=R.drawable.photo_8;
        photos[8]=R.drawable.photo_9;
        photos[9]=R.drawable.photo_10;
        photos[10]=R.drawable.photo_11;
        photos[11]=R.drawable.photo_12;
        photos[12]=R.drawable.photo_13;
        photos[13]=R.drawable.photo_14;
        photos[14]=R.drawable.photo_15;
        photos[15]=R.drawable.photo_16;
        photos[16]=R.drawable.photo_17;
        photos[17]=R.drawable.photo_18;
        photos[18]=R.drawable.photo_19;
        photos[19]=R.drawable.photo_20;
        photos[20]=R.drawable.photo_21;
        photos[21]=R.drawable.photo_22;
        photos[22]=R.drawable.photo_23;
        photos[23]=R.drawable.photo_24;
        photos[24]=R.drawable.photo_25;
        photos[25]=R.drawable.photo_26;
        photos[26]=R.drawable.photo_27;
        photos[27]=R.drawable.photo_28;
        photos[28]=R.drawable.photo_29;
        photos[29]=R.drawable.photo_30;
        photos[30]=R.drawable.photo_31;
        photos[31]=R.drawable.photo_32;

    }
}
