package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.Phone;

public class PhoneDisplay extends DisplayFormaterBase<Phone>
{
    @Override
    public String getText1()
    {
        StringBuilder sb = new StringBuilder();
        // A null m_Data yields an empty string rather than null, so the line stays present.
        if (m_Data != null)
        {
            sb.append(m_Data.phonetype);
        }
        return sb.toString();
    }

    @Override
    public String getText2()
    {
        StringBuilder sb = new StringBuilder();
        if (m_Data != null)
        {
            sb.append(m_Data.phonenumber);
        }
        return sb.toString();
    }

    @Override
    public String getText3()
    {
        return null;
    }

    @Override
    public int getImageRightId()
    {
        // No right image id is given; PhoneArrayAdapter sets the remove drawable on its right
        // image itself.
        return 0;
    }

    @Override
    public int getImageLeftId()
    {
        return R.drawable.remove;
    }
}
