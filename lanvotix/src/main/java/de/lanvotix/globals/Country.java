/*
 * Country lists countries and territories, each with a numeric id, a two-letter and a three-letter
 * code, a vehicle code, and an English and a German name. Lookups map a code string back to its
 * constant by scanning values() and remember each answer, found or not, in a static HashMap per
 * code kind. findCountry and matchCountry choose the two- or three-letter lookup from the input's
 * length. findCountry answers null when nothing matches, while matchCountry throws
 * IllegalArgumentException with a German message. The vehicle-code lookup is only used when called
 * directly.
 */
package de.lanvotix.globals;

import java.util.HashMap;
import java.util.Map;

public enum Country {
	/**
	 * Arguments are, in order: numeric id, two-letter code, three-letter code, vehicle code,
	 * English name and German name. Declaration order matters because values() returns constants
	 * in this order, and each lookup returns the first match. Some constants share a vehicle code
	 * and several have an empty one.
	 */
	AF(4, "AF", "AFG", "AFG", "Afghanistan","Afghanistan"),
	EG(818, "EG", "EGY", "ET", "Egypt","Ägypten"),
	AX(248, "AX", "ALA", "AX", "Åland Islands","Ålandinseln"),
	AL(8, "AL", "ALB", "AL", "Albania","Albanien"),
	DZ(12, "DZ", "DZA", "DZ", "Algeria","Algerien"),
	AS(16, "AS", "ASM", "USA", "American Samoa","Amerikanisch Samoa"),
	AD(20, "AD", "AND", "AND", "Andorra","Andorra"),
	AO(24, "AO", "AGO", "ANG", "Angola","Angola"),
	AI(660, "AI", "AIA", "AXA", "Anguilla","Anguilla"),
	AQ(10, "AQ", "ATA", "", "Antarctica","Antarktis"),
	AG(28, "AG", "ATG", "AG", "Antigua and Barbuda","Antigua und Barbuda"),
	GQ(226, "GQ", "GNQ", "GQ", "Equatorial Guinea","Äquatorialguinea"),
	AR(32, "AR", "ARG", "RA", "Argentina","Argentinien"),
	AM(51, "AM", "ARM", "AM", "Armenia","Armenien"),
	AW(533, "AW", "ABW", "ARU", "Aruba","Aruba"),
	AZ(31, "AZ", "AZE", "AZ", "Azerbaijan","Aserbaidschan"),
	ET(231, "ET", "ETH", "ETH", "Ethiopia","Äthiopien"),
	AU(36, "AU", "AUS", "AUS", "Australia","Australien"),
	BS(44, "BS", "BHS", "BS", "Bahamas","Bahamas"),
	BH(48, "BH", "BHR", "BRN", "Bahrain","Bahrain"),
	BD(50, "BD", "BGD", "BD", "Bangladesh","Bangladesch"),
	BB(52, "BB", "BRB", "BDS", "Barbados","Barbados"),
	BY(112, "BY", "BLR", "BY", "Belarus","Belarus"),
	BE(56, "BE", "BEL", "B", "Belgium","Belgien"),
	BZ(84, "BZ", "BLZ", "BZ", "Belize","Belize"),
	BJ(204, "BJ", "BEN", "BJ", "Benin","Benin"),
	BM(60, "BM", "BMU", "", "Bermuda","Bermuda"),
	BT(64, "BT", "BTN", "BHT", "Bhutan","Bhutan"),
	BO(68, "BO", "BOL", "BOL", "Bolivia","Bolivien"),
	BQ(535, "BQ", "BES", "NL", "Bonaire, Saint Eustatius and Saba","Bonaire, Sint Eustatius und Saba"),
	BA(70, "BA", "BIH", "BIH", "Bosnia and Herzegovina","Bosnien und Herzegowina"),
	BW(72, "BW", "BWA", "RB", "Botswana","Botswana"),
	BV(74, "BV", "BVT", "", "Bouvet Island","Bouvetinsel"),
	BR(76, "BR", "BRA", "BR", "Brazil","Brasilien"),
	IO(86, "IO", "IOT", "", "British Indian Ocean Territory","Britisches Territorium im Indischen Ozean"),
	BN(96, "BN", "BRN", "BRU", "Brunei","Brunei"),
	BG(100, "BG", "BGR", "BG", "Bulgaria","Bulgarien"),
	BF(854, "BF", "BFA", "BF", "Burkina Faso","Burkina Faso"),
	BI(108, "BI", "BDI", "RU", "Burundi","Burundi"),
	CL(152, "CL", "CHL", "RCH", "Chile","Chile"),
	CN(156, "CN", "CHN", "CHN", "China","China"),
	CK(184, "CK", "COK", "", "Cook Islands","Cookinseln"),
	CR(188, "CR", "CRI", "CR", "Costa Rica","Costa Rica"),
	CW(531, "CW", "CUW", "", "Curacao","Curaçao"),
	DK(208, "DK", "DNK", "DK", "Denmark","Dänemark"),
	CD(180, "CD", "COD", "CGO", "Democratic Republic of the Congo","Demokratische Republik Kongo"),
	DE(276, "DE", "DEU", "D", "Germany","Deutschland"),
	DM(212, "DM", "DMA", "WD", "Dominica","Dominica"),
	DO(214, "DO", "DOM", "DOM", "Dominican Republic","Dominikanische Republik"),
	DJ(262, "DJ", "DJI", "DJI", "Djibouti","Dschibuti"),
	EC(218, "EC", "ECU", "EC", "Ecuador","Ecuador"),
	SV(222, "SV", "SLV", "ES", "El Salvador","El Salvador"),
	CI(384, "CI", "CIV", "CI", "Ivory Coast","Elfenbeinküste"),
	ER(232, "ER", "ERI", "ER", "Eritrea","Eritrea"),
	EE(233, "EE", "EST", "EST", "Estonia","Estland"),
	SZ(748, "SZ", "SWZ", "SD", "Eswatini","Eswatini"),
	FK(238, "FK", "FLK", "", "Falkland Islands","Falklandinseln"),
	FO(234, "FO", "FRO", "FO", "Faroe Islands","Färöer-Inseln"),
	FJ(242, "FJ", "FJI", "FJI", "Fiji","Fidschi"),
	FI(246, "FI", "FIN", "FIN", "Finland","Finnland"),
	FM(583, "FM", "FSM", "FSM", "Federated States of Micronesia","Föderierte Staaten von Mikronesien"),
	FR(250, "FR", "FRA", "F", "France","Frankreich"),
	GF(254, "GF", "GUF", "", "French Guiana","Französisch-Guayana"),
	PF(258, "PF", "PYF", "", "French Polynesia","Französisch-Polynesien"),
	TF(260, "TF", "ATF", "", "French Southern and Antarctic Lands","Französische Süd- und Antarktisgebiete"),
	MC(492, "MC", "MCO", "MC", "Principality of Monaco","Fürstentum Monaco"),
	GA(266, "GA", "GAB", "G", "Gabon","Gabun"),
	GM(270, "GM", "GMB", "WAG", "Gambia","Gambia"),
	GE(268, "GE", "GEO", "GE", "Georgia","Georgien"),
	GH(288, "GH", "GHA", "GH", "Ghana","Ghana"),
	GI(292, "GI", "GIB", "GBZ", "Gibraltar","Gibraltar"),
	GD(308, "GD", "GRD", "WG", "Grenada","Grenada"),
	GR(300, "GR", "GRC", "GR", "Greece","Griechenland"),
	GL(304, "GL", "GRL", "KN", "Greenland","Grönland"),
	GP(312, "GP", "GLP", "", "Guadeloupe","Guadeloupe"),
	GU(316, "GU", "GUM", "", "Guam","Guam"),
	GT(320, "GT", "GTM", "GCA", "Guatemala","Guatemala"),
	GG(831, "GG", "GGY", "GBG", "Guernsey","Guernsey"),
	GN(324, "GN", "GIN", "RG", "Guinea","Guinea"),
	GW(624, "GW", "GNB", "GUB", "Guinea-Bissau","Guinea-Bissau"),
	GY(328, "GY", "GUY", "GUY", "Guyana","Guyana"),
	HT(332, "HT", "HTI", "RH", "Haiti","Haiti"),
	HM(334, "HM", "HMD", "", "Heard Island and McDonald Islands","Heard und McDonald Inseln"),
	HN(340, "HN", "HND", "HN", "Honduras","Honduras"),
	HK(344, "HK", "HKG", "HK", "Hong Kong","Hongkong"),
	IN(356, "IN", "IND", "IND", "India","Indien"),
	ID(360, "ID", "IDN", "RI", "Indonesia","Indonesien"),
	IM(833, "IM", "IMN", "", "Isle of Man","Insel Man"),
	IQ(368, "IQ", "IRQ", "IRQ", "Iraq","Irak"),
	IR(364, "IR", "IRN", "IR", "Iran","Iran"),
	IE(372, "IE", "IRL", "IRL", "Ireland","Irland"),
	IS(352, "IS", "ISL", "IS", "Iceland","Island"),
	IL(376, "IL", "ISR", "IL", "Israel","Israel"),
	IT(380, "IT", "ITA", "I", "Italy","Italien"),
	JM(388, "JM", "JAM", "JA", "Jamaica","Jamaika"),
	JP(392, "JP", "JPN", "J", "Japan","Japan"),
	YE(887, "YE", "YEM", "YEM", "Yemen","Jemen"),
	JE(832, "JE", "JEY", "GBJ", "Jersey","Jersey"),
	JO(400, "JO", "JOR", "JOR", "Jordan","Jordanien"),
	VG(92, "VG", "VGB", "VG", "British Virgin Islands","Jungferninseln (UK)"),
	VI(850, "VI", "VIR", "", "Virgin Islands","Jungferninseln (US)"),
	KY(136, "KY", "CYM", "", "Cayman Islands","Kaimaninseln"),
	KH(116, "KH", "KHM", "K", "Cambodia","Kambodscha"),
	CM(120, "CM", "CMR", "CAM", "Cameroon","Kamerun"),
	CA(124, "CA", "CAN", "CDN", "Canada","Kanada"),
	CV(132, "CV", "CPV", "CV", "Cape Verde","Kap Verde"),
	KZ(398, "KZ", "KAZ", "KZ", "Kazakhstan","Kasachstan"),
	QA(634, "QA", "QAT", "Q", "Qatar","Katar"),
	KE(404, "KE", "KEN", "EAK", "Kenya","Kenia"),
	KG(417, "KG", "KGZ", "KS", "Kyrgyzstan","Kirgisistan"),
	KI(296, "KI", "KIR", "KIR", "Kiribati","Kiribati"),
	CC(166, "CC", "CCK", "", "Cocos (Keeling) Islands","Kokosinseln"),
	CO(170, "CO", "COL", "CO", "Colombia","Kolumbien"),
	KM(174, "KM", "COM", "COM", "Comoros","Komoren"),
	/**
	 * XK is the only constant here whose id is 0.
	 */
	XK(0, "XK", "XKX", "RKS", "Kosovo","Kosovo"),
	HR(191, "HR", "HRV", "HR", "Croatia","Kroatien"),
	CU(192, "CU", "CUB", "C", "Cuba","Kuba"),
	KW(414, "KW", "KWT", "KWT", "Kuwait","Kuwait"),
	LA(418, "LA", "LAO", "LAO", "Laos","Laos"),
	LS(426, "LS", "LSO", "LS", "Lesotho","Lesotho"),
	LV(428, "LV", "LVA", "LV", "Latvia","Lettland"),
	LB(422, "LB", "LBN", "RL", "Lebanon","Libanon"),
	LR(430, "LR", "LBR", "LB", "Liberia","Liberia"),
	LY(434, "LY", "LBY", "LAR", "Libya","Libyen"),
	LI(438, "LI", "LIE", "FL", "Liechtenstein","Liechtenstein"),
	LT(440, "LT", "LTU", "LT", "Lithuania","Litauen"),
	LU(442, "LU", "LUX", "L", "Luxembourg","Luxemburg"),
	MO(446, "MO", "MAC", "", "Macao","Macau"),
	MG(450, "MG", "MDG", "RM", "Madagascar","Madagaskar"),
	MW(454, "MW", "MWI", "MW", "Malawi","Malawi"),
	MY(458, "MY", "MYS", "MAL", "Malaysia","Malaysia"),
	MV(462, "MV", "MDV", "MV", "Maldives","Malediven"),
	ML(466, "ML", "MLI", "RMM", "Mali","Mali"),
	MT(470, "MT", "MLT", "M", "Malta","Malta"),
	MA(504, "MA", "MAR", "MA", "Morocco","Marokko"),
	MH(584, "MH", "MHL", "MH", "Marshall Islands","Marshallinseln"),
	MQ(474, "MQ", "MTQ", "", "Martinique","Martinique"),
	MR(478, "MR", "MRT", "RIM", "Mauritania","Mauretanien"),
	MU(480, "MU", "MUS", "MS", "Mauritius","Mauritius"),
	YT(175, "YT", "MYT", "", "Mayotte","Mayotte"),
	MX(484, "MX", "MEX", "MEX", "Mexico","Mexiko"),
	MD(498, "MD", "MDA", "MD", "Moldova","Moldawien"),
	MN(496, "MN", "MNG", "MGL", "Mongolia","Mongolei"),
	ME(499, "ME", "MNE", "MNE", "Montenegro","Montenegro"),
	MS(500, "MS", "MSR", "", "Montserrat","Montserrat"),
	MZ(508, "MZ", "MOZ", "MOC", "Mozambique","Mosambik"),
	MM(104, "MM", "MMR", "MYA", "Burma","Myanmar"),
	NA(516, "NA", "NAM", "NAM", "Namibia","Namibia"),
	NR(520, "NR", "NRU", "NAU", "Nauru","Nauru"),
	NP(524, "NP", "NPL", "NEP", "Nepal","Nepal"),
	NC(540, "NC", "NCL", "NCL", "New Caledonia","Neukaledonien"),
	NZ(554, "NZ", "NZL", "NZ", "New Zealand","Neuseeland"),
	NI(558, "NI", "NIC", "NIC", "Nicaragua","Nicaragua"),
	NL(528, "NL", "NLD", "NL", "Netherlands","Niederlande"),
	NE(562, "NE", "NER", "RN", "Niger","Niger"),
	NG(566, "NG", "NGA", "NGR", "Nigeria","Nigeria"),
	NU(570, "NU", "NIU", "", "Niue","Niue"),
	KP(408, "KP", "PRK", "KP", "North Korea","Nordkorea"),
	MP(580, "MP", "MNP", "", "Northern Mariana Islands","Nördliche Marianen"),
	MK(807, "MK", "MKD", "MK", "North Macedonia","Nordmazedonien"),
	NF(574, "NF", "NFK", "", "Norfolk Island","Norfolkinsel"),
	NO(578, "NO", "NOR", "N", "Norway","Norwegen"),
	OM(512, "OM", "OMN", "OM", "Oman","Oman"),
	AT(40, "AT", "AUT", "A", "Austria","Österreich"),
	TL(626, "TL", "TLS", "TL", "East Timor","Osttimor"),
	PK(586, "PK", "PAK", "PK", "Pakistan","Pakistan"),
	PS(275, "PS", "PSE", "WB", "Palestine","Palästina"),
	PW(585, "PW", "PLW", "PAL", "Palau","Palau"),
	PA(591, "PA", "PAN", "PA", "Panama","Panama"),
	PG(598, "PG", "PNG", "PNG", "Papua New Guinea","Papua-Neuguinea"),
	PY(600, "PY", "PRY", "PY", "Paraguay","Paraguay"),
	PE(604, "PE", "PER", "PE", "Peru","Peru"),
	PH(608, "PH", "PHL", "RP", "Philippines","Philippinen"),
	PN(612, "PN", "PCN", "", "Pitcairn Islands","Pitcairninseln"),
	PL(616, "PL", "POL", "PL", "Poland","Polen"),
	PT(620, "PT", "PRT", "P", "Portugal","Portugal"),
	PR(630, "PR", "PRI", "PRI", "Puerto Rico","Puerto Rico"),
	CG(178, "CG", "COG", "RCB", "Republic of the Congo","Republik Kongo"),
	RE(638, "RE", "REU", "", "Reunion","Réunion"),
	RW(646, "RW", "RWA", "RWA", "Rwanda","Ruanda"),
	RO(642, "RO", "ROU", "RUM", "Romania","Rumänien"),
	RU(643, "RU", "RUS", "RUS", "Russia","Russland"),
	MF(663, "MF", "MAF", "F", "Saint Martin","Saint Martin"),
	SB(90, "SB", "SLB", "SOL", "Solomon Islands","Salomonen"),
	ZM(894, "ZM", "ZMB", "Z", "Zambia","Sambia"),
	WS(882, "WS", "WSM", "WS", "Samoa","Samoa"),
	SM(674, "SM", "SMR", "RSM", "San Marino","San Marino"),
	BL(652, "BL", "BLM", "", "Saint Barthelemy","Sankt Bartholomäus"),
	ST(678, "ST", "STP", "STP", "Sao Tome and Principe","São Tomé und Príncipe"),
	SA(682, "SA", "SAU", "KSA", "Saudi Arabia","Saudi-Arabien"),
	SE(752, "SE", "SWE", "S", "Sweden","Schweden"),
	CH(756, "CH", "CHE", "CH", "Switzerland","Schweiz"),
	SN(686, "SN", "SEN", "SN", "Senegal","Senegal"),
	RS(688, "RS", "SRB", "SRB", "Serbia","Serbien"),
	SC(690, "SC", "SYC", "SY", "Seychelles","Seychellen"),
	SL(694, "SL", "SLE", "WAL", "Sierra Leone","Sierra Leone"),
	ZW(716, "ZW", "ZWE", "ZW", "Zimbabwe","Simbabwe"),
	SG(702, "SG", "SGP", "SGP", "Singapore","Singapur"),
	SX(534, "SX", "SXM", "", "Sint Maarten","Sint Maarten"),
	SK(703, "SK", "SVK", "SK", "Slovakia","Slowakei"),
	SI(705, "SI", "SVN", "SLO", "Slovenia","Slowenien"),
	SO(706, "SO", "SOM", "SO", "Somalia","Somalia"),
	ES(724, "ES", "ESP", "E", "Spain","Spanien"),
	LK(144, "LK", "LKA", "CL", "Sri Lanka","Sri Lanka"),
	SH(654, "SH", "SHN", "", "Saint Helena, Ascension and Tristan da Cunha","St. Helena, Ascension und Tristan da Cunha"),
	KN(659, "KN", "KNA", "KAN", "Saint Kitts and Nevis","St. Kitts und Nevis"),
	LC(662, "LC", "LCA", "WL", "Saint Lucia","St. Lucia"),
	PM(666, "PM", "SPM", "", "Saint Pierre and Miquelon","St. Pierre und Miquelon"),
	VC(670, "VC", "VCT", "WV", "Saint Vincent and the Grenadines","St. Vincent und die Grenadinen"),
	ZA(710, "ZA", "ZAF", "ZA", "South Africa","Südafrika"),
	SD(736, "SD", "SDN", "SUD", "Sudan","Sudan"),
	GS(239, "GS", "SGS", "", "South Georgia and South Sandwich Islands","Südgeorgien und die Südlichen Sandwichinseln"),
	KR(410, "KR", "KOR", "ROK", "South Korea","Südkorea"),
	SS(728, "SS", "SSD", "SSD", "South Sudan","Südsudan"),
	SR(740, "SR", "SUR", "SME", "Suriname","Suriname"),
	SJ(744, "SJ", "SJM", "", "Svalbard","Svalbard und Jan Mayen"),
	SY(760, "SY", "SYR", "SYR", "Syria","Syrien"),
	TJ(762, "TJ", "TJK", "TJ", "Tajikistan","Tadschikistan"),
	TW(158, "TW", "TWN", "RC", "Taiwan","Taiwan"),
	TZ(834, "TZ", "TZA", "EAT", "Tanzania","Tansania"),
	TH(764, "TH", "THA", "T", "Thailand","Thailand"),
	TG(768, "TG", "TGO", "TG", "Togo","Togo"),
	TK(772, "TK", "TKL", "", "Tokelau","Tokelau"),
	TO(776, "TO", "TON", "TON", "Tonga","Tonga"),
	TT(780, "TT", "TTO", "TT", "Trinidad and Tobago","Trinidad und Tobago"),
	TD(148, "TD", "TCD", "TD", "Chad","Tschad"),
	CZ(203, "CZ", "CZE", "CZ", "Czechia","Tschechien"),
	TN(788, "TN", "TUN", "TN", "Tunisia","Tunesien"),
	TR(792, "TR", "TUR", "TR", "Turkey","Türkei"),
	TM(795, "TM", "TKM", "TM", "Turkmenistan","Turkmenistan"),
	TC(796, "TC", "TCA", "", "Turks and Caicos Islands","Turks und Caicosinseln"),
	TV(798, "TV", "TUV", "TUV", "Tuvalu","Tuvalu"),
	UG(800, "UG", "UGA", "EAU", "Uganda","Uganda"),
	UA(804, "UA", "UKR", "UA", "Ukraine","Ukraine"),
	HU(348, "HU", "HUN", "H", "Hungary","Ungarn"),
	UY(858, "UY", "URY", "ROU", "Uruguay","Uruguay"),
	UZ(860, "UZ", "UZB", "UZ", "Uzbekistan","Usbekistan"),
	VU(548, "VU", "VUT", "VAN", "Vanuatu","Vanuatu"),
	VA(336, "VA", "VAT", "V", "Vatican City","Vatikanstadt"),
	VE(862, "VE", "VEN", "YV", "Venezuela","Venezuela"),
	AE(784, "AE", "ARE", "UAE", "United Arab Emirates","Vereinigte Arabische Emirate"),
	US(840, "US", "USA", "USA", "United States","Vereinigte Staaten von Amerika"),
	GB(826, "GB", "GBR", "GBM", "United Kingdom","Vereinigtes Königreich"),
	VN(704, "VN", "VNM", "VN", "Vietnam","Vietnam"),
	WF(876, "WF", "WLF", "", "Wallis and Futuna","Wallis und Futuna"),
	CX(162, "CX", "CXR", "", "Christmas Island","Weihnachtsinsel"),
	EH(732, "EH", "ESH", "WSA", "Western Sahara","Westsahara"),
	CF(140, "CF", "CAF", "RCA", "Central African Republic","Zentralafrikanische Republik"),
	CY(196, "CY", "CYP", "CY", "Cyprus","Zypern");

	/**
	 * Set once by the constructor and never reassigned in this enum, so each constant's data is
	 * fixed after class initialization.
	 */
	private int id;
	private String alpha2;
	private String alpha3;
	/**
	 * May be the empty string, for example for AQ, BM or GF. It is not unique: FR and MF both
	 * carry "F", and AS and US both carry "USA".
	 */
	private String vehicleCode;
    private String nameEng;
    private String nameDeu;
    
    /**
     * Caches fill lazily from the valueOf lookups, not from the constructor. A key may map to
     * null, which records a code already found to match nothing. Each map grows by one entry for
     * every distinct string looked up, including unknown ones.
     */
    private static Map<String,Country> alpha2Cache = new HashMap<>();
    private static Map<String,Country> alpha3Cache = new HashMap<>();
    private static Map<String,Country> vehicleCodeCache = new HashMap<>();

    /**
     * Stores the six values unchanged. It does not register the constant in any cache, which is
     * left to the lookups.
     */
    private Country(int id, String a2, String a3, String c, String e, String d){
        this.id = id;
        alpha2 = a2;
        alpha3 = a3;
        vehicleCode = c;
        nameEng = e;
        nameDeu = d;
    }

	/**
	 * Returns the numeric id passed as the first constructor argument. Different constants are not
	 * checked for distinct ids.
	 */
	public int getId() {
		return id;
	}

	public String getAlpha2() {
		return alpha2;
	}

	public String getAlpha3() {
		return alpha3;
	}

	/**
	 * Can return "" for territories declared with an empty vehicle code, so callers should not
	 * treat an empty result as missing data.
	 */
	public String getVehicleCode() {
		return vehicleCode;
	}

	public String getNameEng() {
		return nameEng;
	}

	public String getNameDeu() {
		return nameDeu;
	}

    /**
     * Returns the constant whose two-letter code equals a2 exactly, or null for null or unknown
     * input. The comparison is case-sensitive, so "DE" yields DE while "de" yields null. A length
     * check is left to the callers: a three-letter string simply finds no match.
     */
    public static Country valueOfAlpha2(String a2) {
        if (a2 == null) {
            return null;
        }

        // containsKey is checked before get because misses are cached as null values. With get
        // alone, a cached miss would look like a code never seen, and the full scan would run
        // again.
        if (alpha2Cache.containsKey(a2)){
            return alpha2Cache.get(a2);
        }

        // Linear scan over all constants in declaration order. It runs at most once per distinct
        // input string, because both outcomes are cached afterwards.
        for (Country o : values()) {
            if(a2.equals(o.getAlpha2())){
                alpha2Cache.put(a2,o);
                return o;
            }
        }
        
        // Caches the miss so that later calls with the same unknown string return null without
        // scanning again.
        alpha2Cache.put(a2,null);
        return null;
    }

    /**
     * Same pattern as valueOfAlpha2, but matched against the three-letter code. For example "DEU"
     * yields DE, and "deu" yields null and is cached as a miss.
     */
    public static Country valueOfAlpha3(String a3) {
        if (a3 == null) {
            return null;
        }
        
        // A stored null marks a known miss, which is why containsKey is used rather than a null
        // check on get.
        if (alpha3Cache.containsKey(a3)){
            return alpha3Cache.get(a3);
        }

        for (Country o : values()) {
            if(a3.equals(o.getAlpha3())){
                alpha3Cache.put(a3,o);
                return o;
            }
        }
        
        // Records the miss, so each unknown three-letter string is scanned at most once.
        alpha3Cache.put(a3,null);
        return null;
    }

    /**
     * Same pattern, matched against the vehicle code. Because the scan stops at the first declared
     * match, shared codes resolve to the earlier constant: "F" yields FR rather than MF, "USA"
     * yields AS rather than US, and "NL" yields BQ rather than NL. An empty string returns AQ, the
     * first constant declared with an empty vehicle code.
     */
    public static Country valueOfVehicleCode(String c) {
        if (c == null) {
            return null;
        }
        
        // As in the other lookups, this distinguishes a cached null result from an absent key.
        if (vehicleCodeCache.containsKey(c)){
            return vehicleCodeCache.get(c);
        }

        // Finds the first constant in declaration order whose vehicle code equals c. Any later
        // constant with the same code can never be returned from here.
        for (Country o : values()) {
            if(c.equals(o.getVehicleCode())){
                vehicleCodeCache.put(c,o);
                return o;
            }
        }
        
        // Caches the miss. Any other string length still goes through the scan the first time it
        // is seen.
        vehicleCodeCache.put(c,null);
        return null;
    }
    
    /**
     * Returns null when the input is null, empty, not two or three characters long, or an unknown
     * code. Vehicle codes are never consulted, so "D" gives null even though DE carries vehicle
     * code "D", while "DE" and "DEU" both give DE.
     */
    public static Country findCountry(String country){
       Country c = null;
       // The length test guards the dispatch below. Its non-empty condition is implied by the
       // checks for lengths 2 and 3, so an empty string just falls through to null.
       if (country!=null && country.length() > 0) {
           // Input length alone decides which code kind is searched. A two-character string is
           // never tried as a vehicle code or against the three-letter table.
           if (country.length()==2){
               c = valueOfAlpha2(country);
           }
           else if (country.length()==3) {
               c = valueOfAlpha3(country);
           }
       }
       return c;
    }
    
    /**
     * Same dispatch as findCountry, but it never returns null: every failure becomes an
     * IllegalArgumentException carrying a German message. For example "AT" returns AT, "XX" throws
     * the ISO2 message, and "Deutschland" (11 characters) throws the generic message.
     */
    public static Country matchCountry(String land) throws IllegalArgumentException {
    	// Null and empty input are rejected first, so the length checks below always see a
    	// non-empty string.
    	if (land==null || land.length() == 0) {
    		throw new IllegalArgumentException(String.format("Es wurde keine Länderkennung angegeben",land));    		
    	}
    	
        if (land.length()==2){
            // Delegates to the cached lookup, so repeated failing codes do not rescan the
            // constants, though they still throw each time.
            Country c = valueOfAlpha2(land);
            if (c != null){
                return c;
            }
            else {
                // The message quotes the rejected input so the caller can see which value failed.
                throw new IllegalArgumentException(String.format("Das angegebene Land '%s' ist keine gültige ISO2 Länderkennung",land));
            }
        }
        else if (land.length()==3) {
            // Reached only for exactly three characters. Matching is case-sensitive here too, so
            // "aut" is rejected even though "AUT" is AT.
            Country c = valueOfAlpha3(land);
            if (c != null){
                return c;
            }
            else {
                throw new IllegalArgumentException(String.format("Das angegebene Land '%s' ist keine gültige ISO3 Länderkennung",land));
            }
        }
        else {
            // Covers lengths 1 and 4 or more, which are not checked against any code table,
            // including vehicle codes such as "D" or "F".
            throw new IllegalArgumentException(String.format("Das angegebene Land '%s' ist keine gültige Länderkennung",land));
        }

    }
    
}
