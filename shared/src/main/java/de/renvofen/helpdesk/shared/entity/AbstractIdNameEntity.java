package de.renvofen.helpdesk.shared.entity;

/**
 * Basis der Stammdaten mit Id und Namen; zwei Objekte sind gleich, wenn Klasse und Id gleich sind.
 */
public abstract class AbstractIdNameEntity {

	protected int id;
	protected String name;

	public AbstractIdNameEntity() {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		// getClass rather than instanceof, so a subclass object never equals a parent object with
		// the same id.
		if (obj == null || obj.getClass() != getClass())
			return false;
		return this.id == ((AbstractIdNameEntity) obj).id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
