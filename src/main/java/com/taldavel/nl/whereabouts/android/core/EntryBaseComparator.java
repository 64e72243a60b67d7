package com.taldavel.nl.whereabouts.android.core;

import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.CategoryType;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.log.Logger;

/**
 * EntryBaseComparator compares two EntryBase objects.
 * Entries are ordered as:
 * <ol>
 *   <li>attachments</li>
 *   <li>travel entries</li>
 *   <li>entries</li>
 *   <li>missing entries</li>
 * </ol>
 * Notes:
 * <ul>
 *   <li>an attachment is OrderedAscending (-1) against any other known entry type, and OrderedSame (0) against another attachment</li>
 *   <li>travel entries are OrderedSame (0) if both are travel entries</li>
 *   <li>missing entries are OrderedSame (0) if both are missing entries</li>
 *   <li>entries are compared as:
 *   <ol>
 *     <li>team entries are first</li>
 *     <li>OVERNIGHT entries are last</li>
 *     <li>if the ordnr of both categories is equal, by startdatetime</li>
 *     <li>OrderedSame (0), otherwise</li>
 *   </ol>
 *   </li>
 * </ul>
 */
public class EntryBaseComparator extends ComparatorBase<EntryBase>
{
    @Override
    public int compare(EntryBase lhs, EntryBase rhs)
    {
        int result = OrderedSame;
        
        // The type checks run in this order: Attachment, TravelEntry and Missing on the left
        // first, then an Entry on the right, then an Entry on the left.
        if (lhs instanceof Attachment)
        {
            // Attachment comes before Travel entry, Entry/Overnight, Missing.
            if (rhs instanceof TravelEntry)
            {
                result = OrderedAscending;
            }
            else if (rhs instanceof Entry)
            {
                result = OrderedAscending;
            }
            else if (rhs instanceof Attachment)
            {
                // An attachment against another attachment gives OrderedSame.
                result = OrderedSame;
            }
            else if (rhs instanceof Missing)
            {
                result = OrderedAscending;
            }
            else // unknown rhs
            {
                result = OrderedSame;
            }
        }
        else if (lhs instanceof TravelEntry)
        {
            // Travel entry comes after Attachment, before Entry/Overnight, Missing.
            if (rhs instanceof TravelEntry)
            {
                result = OrderedSame;
            }
            else if (rhs instanceof Entry)
            {
                result = OrderedAscending;
            }
            else if (rhs instanceof Attachment)
            {
                result = OrderedDescending;
            }
            else if (rhs instanceof Missing)
            {
                result = OrderedAscending;
            }
            else // unknown rhs
            {
                result = OrderedSame;
            }
        }
        else if (lhs instanceof Missing)
        {
            // Missing entry comes after any other entry.
            if (rhs instanceof Missing)
            {
                result = OrderedSame;
            }
            else // rhs is any other entry
            {
                // A Missing on the left sorts after anything, including types not listed here.
                result = OrderedDescending;
            }
        }
        else if (rhs instanceof Entry)
        {
            // Entry/Overnight/Personal against Entry/Overnight/Personal.
            Entry lhsEntry = null;
            Entry rhsEntry = null;
            
            try
            {
                lhsEntry = (Entry) lhs;
                rhsEntry = (Entry) rhs;
            }
            catch (Exception ex)
            {
                Logger.error(ex);
            }
            
            Category lhsCategory = lhsEntry.getCategory();
            Category rhsCategory = rhsEntry.getCategory();
            
            // The category type is used only to single out OVERNIGHT entries.
            CategoryType lhsCategoryType = CategoryType.parse(lhsCategory.specificcode);
            CategoryType rhsCategoryType = CategoryType.parse(rhsCategory.specificcode);
            
            // Tie-breaks in order: team flag, then OVERNIGHT, then start time. The start time is
            // compared only when both ordnr values are equal; differing ordnr values give
            // OrderedSame.
            if (lhsEntry.teamentry && !rhsEntry.teamentry)
            {
                // team entries are first
                result = OrderedAscending;
            }
            else if (!lhsEntry.teamentry && rhsEntry.teamentry)
            {
                // team entries are first
                result = OrderedDescending;
            }
            else if (lhsCategoryType == CategoryType.OVERNIGHT && rhsCategoryType != CategoryType.OVERNIGHT)
            {
                // overnight entries are last
                result = OrderedDescending;
            }
            else if (lhsCategoryType != CategoryType.OVERNIGHT && rhsCategoryType == CategoryType.OVERNIGHT)
            {
                // overnight entries are last
                result = OrderedAscending;
            }
            else if (lhsCategory.ordnr == rhsCategory.ordnr)
            {
                // For example, a start of 1000 against 2000 means lhs is earlier and gives
                // OrderedAscending.
                if (lhsEntry.startdatetime > rhsEntry.startdatetime)
                {
                    // lhs starts later
                    result = OrderedDescending;
                }
                else if (lhsEntry.startdatetime < rhsEntry.startdatetime)
                {
                    // lhs starts earlier
                    result = OrderedAscending;
                }
                else if (lhsEntry.startdatetime == rhsEntry.startdatetime)
                {
                    // start datetime lhs = rhs
                    result = OrderedSame;
                }
            }
        }
        else if (lhs instanceof Entry && rhs instanceof Missing)
        {
            result = OrderedAscending;
        }
        else if (lhs instanceof Entry && (rhs instanceof Attachment || rhs instanceof TravelEntry))
        {
            result = OrderedDescending;
        }
        else // lhs instanceof EntryBase. unknown
        {
            // Also reached for an Entry against a type not listed here, which gives OrderedSame.
            result = OrderedSame;
        }
        return result;
    }
}
