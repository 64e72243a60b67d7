/*
 * Buckets Missing items by code: add files each item into the group for its code, creating the
 * group on first sight, and buildList then appends the groups to this list.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Missing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MissingGroupList extends ArrayList<MissingGroup> implements Serializable {
	
	private static final long serialVersionUID = 7115584586620899855L;
	
	private Map<Long, MissingGroup> ALIAS_MAP = new HashMap<Long, MissingGroup>();
	
	public void add(Missing missing) {
		
		if (ALIAS_MAP.containsKey(missing.code)) {
			MissingGroup missingGroup = ALIAS_MAP.get(missing.code);
			missingGroup.add(missing);
		} else {
			MissingGroup missingGroup = new MissingGroup(missing.code);
			missingGroup.add(missing);
			ALIAS_MAP.put(missing.code, missingGroup);
		}
	}
	
	/**
	 * Each call appends all groups again, so a second call lists every group twice; the order
	 * follows HashMap key iteration, not the order the codes arrived in.
	 */
	public void buildList() {
		for (Long item : ALIAS_MAP.keySet()) {
			add(ALIAS_MAP.get(item));
		}
	}

}
