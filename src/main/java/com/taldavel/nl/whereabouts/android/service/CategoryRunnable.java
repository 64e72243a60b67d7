/*
 * Loads all categories through CategoryAllCallable on the service's database executor and splits
 * them into the "TravelDaytime" category and all others. The request's category type then picks
 * the list: TRAVEL_ENTRY gets three generated transport categories (air, ground, other) built from
 * the travel category, ENTRY gets the remaining categories with localized text, and any other type
 * gets an empty list. Each response also carries the request's type and specific code. If the
 * database call is interrupted, fails or times out, the error is logged and null is returned.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.CategoryAllCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.CategoryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.CategoryResponse;
import com.taldavel.nl.whereabouts.android.service.entity.CategoryType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class CategoryRunnable extends WadaServiceRunnable<CategoryRequest, CategoryResponse>
{
    public CategoryRunnable(WadaService wadaService) {
        super(wadaService);
    }

    @Override
    public CategoryResponse onRun(CategoryRequest msg)
    {
        CategoryResponse result = null;

        try
        {
            List<Category> travelList = new ArrayList<Category>();
            List<Category> entryList = new ArrayList<Category>();

            CategoryAllCallable categoryAll = new CategoryAllCallable();

            // execute blocks until the callable has run on the service's database executor; it
            // throws the InterruptedException, ExecutionException and TimeoutException caught
            // below.
            List<Category> categoryList = categoryAll.execute(m_Service.getDbExecutorService());

            Category travelCategory = null;

            for (int index = 0; index < categoryList.size(); index++)
            {
                Category cat = categoryList.get(index);
                // The match is exact and case-sensitive; if several categories carry this code,
                // the last one in list order wins.
                if(cat.specificcode.equals("TravelDaytime")){
                    travelCategory = cat;
                }
                else{
                    // Only non-travel categories get their display text replaced from resources,
                    // so the stored travel category itself is never returned.
                    cat.EN_TXT = Resources.findCategoryString(cat);
                    entryList.add(cat);
                }

            }

            switch (msg.getCategoryType())
            {
                case TRAVEL_ENTRY:

                    if (travelCategory == null) {
                        // no travel category stored: an empty travel list, as for other types
                        result = new CategoryResponse(msg.getCategoryType(), travelList, msg.getCategorySpecificcode());
                        break;
                    }
                    // All three entries reuse the travel category's id and differ only by text and
                    // specificcode; for example, a travel category with id 7 yields air, ground
                    // and other entries that all have id 7.
                    Category m_air = new Category(travelCategory.id, Resources.findStringById(R.string.transportationtype_air));
                    Category m_ground = new Category(travelCategory.id, Resources.findStringById(R.string.transportationtype_ground));
                    Category m_other = new Category(travelCategory.id, Resources.findStringById(R.string.transportationtype_other));
                    m_air.specificcode = "air";
                    m_ground.specificcode = "ground";
                    m_other.specificcode = "other";

                    // List order is air, ground, other, and callers see them in that order.
                    travelList.add(m_air);
                    travelList.add(m_ground);
                    travelList.add(m_other);
                    result = new CategoryResponse(msg.getCategoryType(), travelList, msg.getCategorySpecificcode());

                    break;

                case ENTRY:
                    result = new CategoryResponse(msg.getCategoryType(), entryList, msg.getCategorySpecificcode());
                    break;

                default:
                    // other types get an empty travel list
                    result = new CategoryResponse(msg.getCategoryType(), travelList, msg.getCategorySpecificcode());
                    break;
            }
        }
        catch (InterruptedException e)
        {
            // On any of these three failures result is never assigned, so the caller receives null
            // rather than an error response.
            Logger.error(e);
        }

        catch (ExecutionException e)
        {
            Logger.error(e);
        }

        catch (TimeoutException e)
        {
            Logger.error(e);
        }



        return result;
    }


}
