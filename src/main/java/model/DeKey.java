package model;

/**
 * The key of a DataEntry: its time id and object id. Keys with equal ids are equal.
 */
public class DeKey {

	private long timeid;
	private int objectid;

	public DeKey(long timeid, int objectid) {
		this.timeid = timeid;
		this.objectid = objectid;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DeKey))
			return false;
		DeKey other = (DeKey) o;
		return this.timeid == other.timeid && this.objectid == other.objectid;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(this.timeid) * 31 + this.objectid;
	}

	@Override
	public String toString() {
		return this.timeid + ";" + this.objectid;
	}
}
