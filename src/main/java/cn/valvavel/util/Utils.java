package cn.valvavel.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import java.util.Locale;

/**
 * Small static helpers: hex and bit work on the BLE and data point values, input checks, the
 * country calling code for the cloud account calls, time labels and plain shapes.
 */
public class Utils {

    /** ISO country code followed by its phone calling code. */
    private static final String COUNTRY_CODES = "AD376,AE971,AF93,AG1,AI1,AL355,AM374,AO244,AR54,"
            + "AS1,AT43,AU61,AW297,AZ994,BA387,BB1,BD880,BE32,BF226,BG359,BH973,BI257,BJ229,BM1,"
            + "BN673,BO591,BR55,BS1,BT975,BW267,BY375,BZ501,CA1,CD243,CF236,CG242,CH41,CI225,CK682,"
            + "CL56,CM237,CN86,CO57,CR506,CU53,CV238,CY357,CZ420,DE49,DJ253,DK45,DM1,DO1,DZ213,"
            + "EC593,EE372,EG20,ER291,ES34,ET251,FI358,FJ679,FM691,FO298,FR33,GA241,GB44,GD1,GE995,"
            + "GF594,GH233,GI350,GL299,GM220,GN224,GP590,GQ240,GR30,GT502,GU1,GW245,GY592,HK852,"
            + "HN504,HR385,HT509,HU36,ID62,IE353,IL972,IN91,IQ964,IR98,IS354,IT39,JM1,JO962,JP81,"
            + "KE254,KG996,KH855,KI686,KM269,KN1,KP850,KR82,KW965,KY1,KZ7,LA856,LB961,LC1,LI423,"
            + "LK94,LR231,LS266,LT370,LU352,LV371,LY218,MA212,MC377,MD373,ME382,MG261,MH692,MK389,"
            + "ML223,MM95,MN976,MO853,MQ596,MR222,MS1,MT356,MU230,MV960,MW265,MX52,MY60,MZ258,"
            + "NA264,NC687,NE227,NG234,NI505,NL31,NO47,NP977,NR674,NZ64,OM968,PA507,PE51,PF689,"
            + "PG675,PH63,PK92,PL48,PR1,PS970,PT351,PW680,PY595,QA974,RE262,RO40,RS381,RU7,RW250,"
            + "SA966,SB677,SC248,SD249,SE46,SG65,SI386,SK421,SL232,SM378,SN221,SO252,SR597,SS211,"
            + "ST239,SV503,SY963,SZ268,TC1,TD235,TG228,TH66,TJ992,TL670,TM993,TN216,TO676,TR90,"
            + "TT1,TV688,TW886,TZ255,UA380,UG256,US1,UY598,UZ998,VA39,VC1,VE58,VG1,VI1,VN84,VU678,"
            + "WS685,YE967,ZA27,ZM260,ZW263";

    /** Two lower-case hex digits a byte: {0x0A, (byte) 0xFF} gives "0aff". */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** One unsigned value a hex pair: "0aff" gives {10, 255}. */
    public static int[] hexToBytes(String hex) {
        int[] result = new int[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /** Hex pairs to characters: "4142" gives "AB". */
    public static String asciiToString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int value : hexToBytes(hex)) {
            sb.append((char) value);
        }
        return sb.toString();
    }

    public static int getbit(int value, int n) {
        return (value >> n) & 1;
    }

    public static int setBit(int value, int n) {
        return value | (1 << n);
    }

    public static int clrbit(int value, int n) {
        return value & ~(1 << n);
    }

    public static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** Letters and digits only; spaces and symbols can't go into a theme name. */
    public static boolean isCorrect(String text) {
        return text.matches("[A-Za-z0-9]+");
    }

    /**
     * The calling code of the SIM's country, or else of the locale's, e.g. "1" for US and "86"
     * for CN; "1" when the country is not known.
     */
    public static String getCountryZipCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager == null ? null : manager.getSimCountryIso();
        if (iso == null || iso.length() != 2) {
            iso = Locale.getDefault().getCountry();
        }
        iso = iso.toUpperCase(Locale.US);
        for (String entry : COUNTRY_CODES.split(",")) {
            if (iso.length() == 2 && entry.startsWith(iso)) {
                return entry.substring(2);
            }
        }
        return "1";
    }

    /** A 12-hour label: 0, 5 gives "12:05 AM" and 13, 30 gives "01:30 PM". */
    public static String getTimeBy(int hour, int minute) {
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%02d:%02d %s", h, minute, hour < 12 ? "AM" : "PM");
    }

    /**
     * A shape filled with a gradient from startColor to endColor, with a stroke and rounded
     * corners (shape is a GradientDrawable shape, 0 for a rectangle).
     */
    public static Drawable getShapeDrawable(int startColor, int endColor, int strokeColor, int strokeWidth,
                                            int shape, int radius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        drawable.setShape(shape);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
