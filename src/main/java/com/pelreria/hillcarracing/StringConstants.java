/*
 * Builds one string constant, value, from an 86-byte buffer when the class is initialized. An
 * anonymous Object subclass fills each byte by loading an int literal into its temp field,
 * shifting it right without sign extension and keeping the low eight bits. Its toString turns the
 * buffer into a String, and that result is stored once in the static field.
 */
package com.pelreria.hillcarracing;

public final class StringConstants {
	/**
	 * Because value comes from a method call, it is not a compile-time constant. Other classes
	 * read it at run time rather than having it inlined, and it is computed when StringConstants
	 * is first initialized.
	 */
	public static final String value = new Object() {
		// temp is scratch space reused by every step; only its value at the moment of each shift
		// matters.
		int temp;

		public String toString() {
			// The length is fixed at 86, matching indices 0 through 85 below, so every slot is
			// assigned before the String is built.
			byte[] buf = new byte[86];
			temp = -1392047917;
			// Each step works the same way: >>> fills the vacated high bits with zeros, and the
			// cast to byte keeps only the lowest eight bits. For example, 0x12345678 >>> 8 gives
			// 0x00123456, which casts to 0x56. Every shift here is between 1 and 23, so each kept
			// byte is eight bits taken from inside the original int, whatever its sign.
			buf[0] = (byte) (temp >>> 21);
			temp = -1844119731;
			buf[1] = (byte) (temp >>> 4);
			temp = 2000860069;
			buf[2] = (byte) (temp >>> 20);
			temp = -1283368637;
			buf[3] = (byte) (temp >>> 19);
			temp = -931830081;
			buf[4] = (byte) (temp >>> 17);
			temp = 1859723642;
			buf[5] = (byte) (temp >>> 3);
			temp = -1749742800;
			buf[6] = (byte) (temp >>> 23);
			temp = 98513343;
			buf[7] = (byte) (temp >>> 7);
			temp = 1413257089;
			buf[8] = (byte) (temp >>> 15);
			temp = -792393641;
			buf[9] = (byte) (temp >>> 17);
			temp = -1978047443;
			buf[10] = (byte) (temp >>> 14);
			temp = -1589384475;
			buf[11] = (byte) (temp >>> 1);
			temp = 1398592335;
			buf[12] = (byte) (temp >>> 14);
			temp = 64702202;
			buf[13] = (byte) (temp >>> 4);
			temp = 1838710685;
			buf[14] = (byte) (temp >>> 18);
			temp = 1323920074;
			buf[15] = (byte) (temp >>> 17);
			temp = -82789740;
			buf[16] = (byte) (temp >>> 10);
			temp = 293777824;
			buf[17] = (byte) (temp >>> 7);
			temp = -97009163;
			buf[18] = (byte) (temp >>> 15);
			temp = 2125773041;
			buf[19] = (byte) (temp >>> 10);
			temp = -513971857;
			buf[20] = (byte) (temp >>> 8);
			temp = -845895960;
			buf[21] = (byte) (temp >>> 4);
			temp = 2142742909;
			buf[22] = (byte) (temp >>> 3);
			temp = -992583415;
			buf[23] = (byte) (temp >>> 8);
			temp = 1748725298;
			buf[24] = (byte) (temp >>> 8);
			temp = -1841196538;
			buf[25] = (byte) (temp >>> 10);
			temp = 179924338;
			buf[26] = (byte) (temp >>> 15);
			temp = -1092329027;
			buf[27] = (byte) (temp >>> 2);
			temp = -1397906205;
			buf[28] = (byte) (temp >>> 10);
			temp = 111227442;
			buf[29] = (byte) (temp >>> 7);
			temp = -257167548;
			buf[30] = (byte) (temp >>> 13);
			temp = -597575142;
			buf[31] = (byte) (temp >>> 16);
			temp = 48342462;
			buf[32] = (byte) (temp >>> 17);
			temp = -2122945001;
			buf[33] = (byte) (temp >>> 5);
			temp = -1066201511;
			buf[34] = (byte) (temp >>> 16);
			temp = 1173686089;
			buf[35] = (byte) (temp >>> 21);
			temp = -325480783;
			buf[36] = (byte) (temp >>> 10);
			temp = 1439987954;
			buf[37] = (byte) (temp >>> 1);
			temp = 1406425256;
			buf[38] = (byte) (temp >>> 6);
			temp = -1750289704;
			buf[39] = (byte) (temp >>> 13);
			temp = 2073202270;
			buf[40] = (byte) (temp >>> 5);
			temp = 965174046;
			buf[41] = (byte) (temp >>> 23);
			temp = 859627423;
			buf[42] = (byte) (temp >>> 9);
			temp = 1969643220;
			buf[43] = (byte) (temp >>> 16);
			temp = 1403217693;
			buf[44] = (byte) (temp >>> 19);
			temp = 1250242492;
			buf[45] = (byte) (temp >>> 7);
			temp = -1060482530;
			buf[46] = (byte) (temp >>> 17);
			temp = 1687094624;
			buf[47] = (byte) (temp >>> 13);
			temp = -853334409;
			buf[48] = (byte) (temp >>> 21);
			temp = -840719766;
			buf[49] = (byte) (temp >>> 11);
			temp = 1214141314;
			buf[50] = (byte) (temp >>> 3);
			temp = -831901518;
			buf[51] = (byte) (temp >>> 7);
			temp = 322619052;
			buf[52] = (byte) (temp >>> 19);
			temp = -940435113;
			buf[53] = (byte) (temp >>> 6);
			temp = -1560947781;
			buf[54] = (byte) (temp >>> 20);
			temp = 1261398545;
			buf[55] = (byte) (temp >>> 19);
			temp = -1579079762;
			buf[56] = (byte) (temp >>> 18);
			temp = 1857801510;
			buf[57] = (byte) (temp >>> 5);
			temp = -2141373603;
			buf[58] = (byte) (temp >>> 14);
			temp = 1522009949;
			buf[59] = (byte) (temp >>> 15);
			temp = 1712453924;
			buf[60] = (byte) (temp >>> 20);
			temp = 1286917713;
			buf[61] = (byte) (temp >>> 9);
			temp = -433744429;
			buf[62] = (byte) (temp >>> 10);
			temp = 867564167;
			buf[63] = (byte) (temp >>> 12);
			temp = 1462009064;
			buf[64] = (byte) (temp >>> 20);
			temp = 528634665;
			buf[65] = (byte) (temp >>> 3);
			temp = -1757954049;
			buf[66] = (byte) (temp >>> 20);
			temp = 563990036;
			buf[67] = (byte) (temp >>> 5);
			temp = -2029515831;
			buf[68] = (byte) (temp >>> 6);
			temp = 1129208311;
			buf[69] = (byte) (temp >>> 6);
			temp = -578544964;
			buf[70] = (byte) (temp >>> 18);
			temp = 230478238;
			buf[71] = (byte) (temp >>> 21);
			temp = 1232386858;
			buf[72] = (byte) (temp >>> 3);
			temp = -1631666393;
			buf[73] = (byte) (temp >>> 9);
			temp = 926488357;
			buf[74] = (byte) (temp >>> 4);
			temp = 572938579;
			buf[75] = (byte) (temp >>> 12);
			temp = -810693087;
			buf[76] = (byte) (temp >>> 10);
			temp = -926807616;
			buf[77] = (byte) (temp >>> 2);
			temp = 1743645706;
			buf[78] = (byte) (temp >>> 13);
			temp = 946510264;
			buf[79] = (byte) (temp >>> 2);
			temp = 896758073;
			buf[80] = (byte) (temp >>> 16);
			temp = 1319316805;
			buf[81] = (byte) (temp >>> 11);
			temp = -1372377454;
			buf[82] = (byte) (temp >>> 8);
			temp = 297809751;
			buf[83] = (byte) (temp >>> 18);
			temp = 1557190768;
			buf[84] = (byte) (temp >>> 17);
			temp = -1774707842;
			buf[85] = (byte) (temp >>> 15);
			// new String(byte[]) decodes with the platform default charset, so the resulting
			// characters depend on that charset.
			return new String(buf);
		}
	}.toString();
}
