/*
 * Models one whereabouts entry: start and end times, optional time-slot strings, a category id,
 * address, recurrence, team and deletion flags and a version. The category is held twice, as the
 * serialized categoryID and as a Category object, and setCategory keeps the id in step with the
 * object. clone gives a field-by-field copy, and compareTo treats all entries as equal.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class Entry
 *
*/
public class Entry extends EntryBase implements JsonMessage, Serializable, Comparable<EntryBase>, Cloneable
{
	private static final long serialVersionUID = 3414647098822903224L;

    // Data
    @SerializedName("id")
    public long id;
    @SerializedName("startdatetime")
	public long startdatetime;
    @SerializedName("enddatetime")
    public long enddatetime;
    @Expose
    public long calstarttime;
    @SerializedName("timeslot")
    public boolean timeslot;
    @SerializedName("slotStartTime")
    public String slotStartTime;
    @SerializedName("slotEndTime")
    public String slotEndTime;
    @SerializedName("category")
    public long categoryID;
    /**
     * Both nested objects exist from construction, so a new Entry never starts with a null address
     * or recurrence.
     */
    @SerializedName("address")
    public Address address = new Address();
    @SerializedName("recurrence")
    public Recurrence recurrence = new Recurrence();
    @SerializedName("deleted")
    public boolean deleted;
    @SerializedName("teamentry")
    public boolean teamentry;
    @SerializedName("teamname")
    public String teamname;
    @Expose
    public boolean remindersend;
    @SerializedName("version")
    public long version;
    /**
     * Category object behind categoryID; it is set only through setCategory.
     */
    @Expose
    private Category m_Category;

// Methods -------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Set Category Model
     * @param value
     */
    public void setCategory(Category value)
    {
        // The id is derived from the object: a Category with id 12 sets categoryID to 12, and null
        // resets it to 0. Assigning categoryID directly leaves m_Category unchanged.
        m_Category = value;
        if (m_Category != null)
        {
            this.categoryID = m_Category.id;
        }
        else
        {
            this.categoryID = 0;
        }
    }

    /**
     * Get Category Model
     * @return Category Model
     */
    public Category getCategory()
    {
        return m_Category;
    }


	@Override
	public Object clone()
	{
		Entry entry = null;
		try
		{
			// Object.clone copies each field as is, so the copy shares the same Address,
			// Recurrence and Category objects with the original.
			entry = (Entry)super.clone();
		}
		catch(CloneNotSupportedException cnse)
		{	// Error doesnt exist
		}
        // Entry implements Cloneable, so the catch is not reached and the returned copy is
        // non-null.
        return entry;
	}


	@Override
	public int compareTo(EntryBase another) {
		// Returns 0 for every argument, so a stable sort such as Collections.sort leaves entries
		// in their existing order.
		return 0;
	}


}
