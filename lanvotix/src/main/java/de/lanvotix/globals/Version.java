package de.lanvotix.globals;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Diese Klasse repräsentiert eine Versionsnummer.
 *
 */
public class Version implements Comparable<Version>, Serializable {

    private static final long serialVersionUID = 1L;

    private static final int VERSION_PART_MAJOR = 0;
    private static final int VERSION_PART_MINOR = 1;
    private static final int VERSION_PART_REVISION = 2;

    private static final int VERSION_PART_BUILD = 3;

    /**
     * Wenn die Version keine Phase besitzt.
     */
    public static final int NO_PHASE = 0;

    /**
     * Phase alpha.
     */
    public static final int ALPHA = -3;

    /**
     * Phase beta.
     */
    public static final int BETA = -2;

    /**
     * Phase release candidate.
     */
    public static final int RC = -1;

    private int[] version;
	private int phase;
	private int phaselevel;

    /**
     * Diese Methode erzeugt eine Kopie der übergebenen Version.
     *
     * @param copyFrom
     *            Die Version aus der eine Kopie erstellt werden soll.
     */
    public Version(final Version copyFrom) {
        this(copyFrom.getMajor(), copyFrom.getMinor(), copyFrom.getRevision(), copyFrom.getBuild(), copyFrom.getPhaseInt(),
            copyFrom.getPhaselevel());
    }

    /**
     * Der Konstruktor des Versionsobjektes ohne Angabe einer Versionsnummer.
     */
    public Version() {
        this(0, 0, 0, 0, null, 0);
    }

    /**
     * Der Konstruktor des Versionsobjektes.
     *
     * @param major
     *            Der erste Wert der Version (z.B. 2 bei 2.3.7-a12)
     * @param minor
     *            Der zweite Wert der Version (z.B. 3 bei 2.3.7-a12)
     * @param revision
     *            Der dritte Wert der Version (z.B. 7 bei 2.3.7-a12)
     */
    public Version(final int major, final int minor, final int revision) {
        this(major, minor, revision, 0, null, 0);
    }

    /**
     * Der Konstruktor des Versionsobjektes.
     *
     * @param major
     *            Der erste Wert der Version (z.B. 2 bei 2.3.7-a12)
     * @param minor
     *            Der zweite Wert der Version (z.B. 3 bei 2.3.7-a12)
     * @param revision
     *            Der dritte Wert der Version (z.B. 7 bei 2.3.7-a12)
     * @param phase
     *            Die Phase in der sich die Version befindet (a, b, rc)
     * @param phaselevel
     *            Die Phase der Phase (z.B. a12 --> 12)
     */
    public Version(final int major, final int minor, final int revision, final String phase,
        final int phaselevel) {
        this(major, minor, revision, 0, phase, phaselevel);
    }

	/**
	 * Der Konstruktor des Versionsobjektes.
	 *
	 * @param major    Der erste Wert der Version (z.B. 2 bei 2.3.7-a12)
	 * @param minor    Der zweite Wert der Version (z.B. 3 bei 2.3.7-a12)
	 * @param revision Der dritte Wert der Version (z.B. 7 bei 2.3.7-a12)
	 * @param build Build Version
	 * @param phase    Die Phase in der sich die Version befindet (a, b, rc)
	 * @param phaselevel  Die Phase der Phase (z.B. a12 --> 12)
	 */
	public Version(final int major, final int minor, final int revision,
		final int build, final String phase, final int phaselevel) {
		this(major, minor, revision, build, getPhaseNumberFromString(phase), phaselevel);
    }

    /**
     * Der Konstruktor des Versionsobjektes. Hierbei wird als Phase ein Integer-Wert verwendet.
     *
     * @param major
     *            Der erste Wert der Version (z.B. 2 bei 2.3.7-a12)
     * @param minor
     *            Der zweite Wert der Version (z.B. 3 bei 2.3.7-a12)
     * @param revision
     *            Der dritte Wert der Version (z.B. 7 bei 2.3.7-a12)
     * @param build 
     *            Build-Version
     * @param phase
     *            Die Phase in der sich die Version befindet (a, b, rc)
     * @param phaselevel
     *            Die Phase der Phase (z.B. a12 --> 12)
     */
	public Version(final int major, final int minor, final int revision, final int build,
		final int phase, final int phaselevel) {
        // Slots are always major, minor, revision, build; parseString and compareTo index into
        // this array by those positions.
        version = new int[4];
        version[VERSION_PART_MAJOR] = major;
        version[VERSION_PART_MINOR] = minor;
        version[VERSION_PART_REVISION] = revision;
        version[VERSION_PART_BUILD] = build;
        this.phase = phase;
        // Without a phase the level stays 0, so equals and compareTo never see a leftover level on
        // a phaseless version.
        if (this.phase != NO_PHASE) {
            this.phaselevel = phaselevel;
        }
    }

    /**
     * Ermittelt die Phase als Konstante.
     *
     * @param phase
     *            Die Phase als String.
     */
    private static int getPhaseNumberFromString(String phase) {
        if (phase == null) {
            return NO_PHASE;
        }
        // Matching ignores case; any unknown string, like null, maps to NO_PHASE.
        phase = phase.toLowerCase();
        if (phase.equals("a") || phase.equals("alpha")) {
            return ALPHA;
        }
        if (phase.equals("b") || phase.equals("beta")) {
            return BETA;
        }
        if (phase.equals("rc")) {
            return RC;
        }
        return NO_PHASE;
    }

    /**
     * Ermittelt die Phase als String.
     *
     * @param phase
     *            die Phase als Konstante.
     * @return Die entsprechende Phase als String.
     */
    private String getPhaseStringFromNumber(final int phase) {
        switch (phase) {
        case ALPHA:
            return "alpha";
        case BETA:
            return "beta";
        case RC:
            return "rc";
        case NO_PHASE:
            return "";
        default:
            return "";
        }

    }

    /**
     * Erzeugt ein Versions-Objekt aus einem String, z.B.: 2.3.7-a12
     *
     * @param ver
     *            Der Versionsstring, der geparst werden soll.
     * @return Version
     * @throws VersionFormatException
     *             Wenn der String nicht dem definierten Format entspricht.
     */
    public static Version parseString(String ver) throws VersionFormatException {
        // A null or empty string returns null rather than throwing.
        if ((ver != null) && !ver.equals("")) {
            // Up to four dot-separated parts of 1 to 3 digits, an optional phase with 1 to 3
            // digits, then an optional trailing ".digits" build; group 4 is that trailing build.
            final String formatRegexp = "^\\d{1,3}(\\.\\d{1,3}){0,3}(-(rc|b|beta|a|alpha)\\d{1,3})?(\\.\\d{1,})?$";
            final Pattern p = Pattern.compile(formatRegexp);
            final Matcher m = p.matcher(ver);
            if (!m.matches()) {
                final VersionFormatException e = new VersionFormatException(String.format(
                    "'%1$s' ist ein falsches Versionsformat", ver));
                e.setVersion(ver);
                throw e;
            }
            final Version version = new Version();
            // The phase suffix is cut off before splitting so that "2.3.7-a12" splits into exactly
            // 2, 3 and 7.
            final Matcher phaselevel = Pattern.compile("^.*-(rc|b|beta|a|alpha)(\\d{1,3})(\\.\\d{1,})?$").matcher(ver);
            if (phaselevel.matches()) {
                // Phaseninfo entfernen
                version.phase = getPhaseNumberFromString(phaselevel.group(1));
                version.phaselevel = Integer.parseInt(phaselevel.group(2));
                // For "2.3.7-a12.5" the trailing build is cut off here too; group 4 sets it below.
                ver = ver.substring(0, ver.lastIndexOf('-'));
            }
            final String[] v = ver.split("\\.");
            // A fifth dotted part is the suffix build of group 4, which is set below.
            for (int i = 0; i < v.length && i < version.version.length; i++) {
                version.version[i] = Integer.parseInt(v[i]);
            }
			// When present, the suffix build overrides any build taken from a fourth dotted part.
			if (m.group(4) != null) {
				version.version[VERSION_PART_BUILD] = Integer.parseInt(m.group(4).substring(1));
			}
            return version;
        }
        return null;
    }

    @Override
    public String toString() {
        final StringBuffer buf = new StringBuffer();
        buf.append(version[VERSION_PART_MAJOR]).append('.').append(version[VERSION_PART_MINOR]).append('.')
            .append(version[VERSION_PART_REVISION]);
		// Build is printed zero-padded to three digits, e.g. 5 becomes ".005", and is left out
		// when 0.
		if (version[VERSION_PART_BUILD] > 0) {
			DecimalFormat f = new DecimalFormat("000");
			buf.append('.').append(f.format(version[VERSION_PART_BUILD]));
        }
        if (this.phase != NO_PHASE) {
            // Prints the long name, so "2.3.7-a12" is written back as "2.3.7-alpha12".
            buf.append('-').append(getPhaseStringFromNumber(phase)).append(this.phaselevel);
        }
        return buf.toString();
    }

	public String getShortVersion() {
		return MessageFormat.format("{0}.{1}.{2}", version[VERSION_PART_MAJOR],
			version[VERSION_PART_MINOR], version[VERSION_PART_REVISION]);
	}

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(final Version compare) {
        // Numeric parts compare first, then phase, then phase level; phases are negative so alpha
        // < beta < rc < no phase, and a release sorts after its prereleases.
        for (int i = 0; i < version.length; i++) {
            int a = version[i];
            int b = compare.version[i];
			if (i == VERSION_PART_BUILD) {
				// Bau-Versionsnummern können mit der MAJOR.MINOR.REVISION verglichen 
				// werden, wenn der Wert in beiden Versionen ungleich Null ist
				if ((a == 0) || (b == 0) || (a==b)) {
					continue;
				}
			}
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        int a = this.phase;
        int b = compare.phase;
        if (a != b) {
            return Integer.compare(a, b);
        }
        a = this.phaselevel;
        b = compare.phaselevel;
        if (a != b) {
            return Integer.compare(a, b);
        } else {
            return 0;
        }
    }

    /**
     * Diese Methode bildet eine Kurzschreibweise für den CompareTo-Vergleich. Dazu wird festgestellt, ob Version, von
     * der die Methode aufgerufen wird, neuer ist als die Übergebene.
     *
     * @param other
     *            Die Version, im die eigene Version verglichen werden soll.
     * @return true, wenn die Version neuer ist.
     */
    public boolean isNewer(final Version other) {
        return compareTo(other) > 0;
    }

    /**
     * Diese Methode bildet eine Kurzschreibweise für den CompareTo-Vergleich. Dazu wird festgestellt, ob Version, von
     * der die Methode aufgerufen wird, älter ist als die Übergebene.
     *
     * @param other
     *            Die Version, im die eigene Version verglichen werden soll.
     * @return true, wenn die Version älter ist.
     */
    public boolean isOlder(final Version other) {
        return compareTo(other) < 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof Version) {
            final Version v = (Version) o;
            if ((version[VERSION_PART_MAJOR] == v.version[VERSION_PART_MAJOR])
                && (version[VERSION_PART_MINOR] == v.version[VERSION_PART_MINOR])
                && (version[VERSION_PART_REVISION] == v.version[VERSION_PART_REVISION])
                && (phase == v.phase) && (phaselevel == v.phaselevel)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so the build is left out here too.
        return Objects.hash(version[VERSION_PART_MAJOR], version[VERSION_PART_MINOR], version[VERSION_PART_REVISION], phase,
            phaselevel);
    }

    public int getMajor() {
        return version[VERSION_PART_MAJOR];
    }

    public void setMajor(final int major) {
        this.version[VERSION_PART_MAJOR] = major;
    }

    public int getMinor() {
        return version[VERSION_PART_MINOR];
    }

    public void setMinor(final int minor) {
        this.version[VERSION_PART_MINOR] = minor;
    }

    public String getPhase() {
        return getPhaseStringFromNumber(phase);
    }

    public void setPhase(final String phase) {
        this.phase = getPhaseNumberFromString(phase);
    }

    public int getPhaselevel() {
        return this.phaselevel;
    }

    public void setPhaselevel(final int phaselevel) {
        this.phaselevel = phaselevel;
    }

    public int getRevision() {
        return version[VERSION_PART_REVISION];
    }

    public void setRevision(final int revision) {
        this.version[VERSION_PART_REVISION] = revision;
    }
    
	public int getBuild() {
		return version[VERSION_PART_BUILD];
	}

	public void setBuild(int revision) {
		this.version[VERSION_PART_BUILD] = revision;
	}

	public int getPhaseInt() {
		return phase;
	}

	public void setPhaseInt(int phase) {
		this.phase = phase;
	}
}
