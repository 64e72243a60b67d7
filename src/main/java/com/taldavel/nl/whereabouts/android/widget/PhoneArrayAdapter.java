/*
 * Lists Phone items as rows showing type and number, with a remove image that reports its row
 * position to the hosting Activity when tapped. A single PhoneDisplay, fetched from the
 * DisplayFactory at construction, is shared by all rows. getView gives it each row's phone before
 * reading its two texts. Row styling, image size and text colors are fixed here rather than taken
 * from the formatter.
 */
package com.taldavel.nl.whereabouts.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.json.entity.Phone;
import com.taldavel.nl.whereabouts.android.view.IitemView;

import java.util.List;

public class PhoneArrayAdapter extends ArrayAdapter<Phone> {
    private final Activity context;
    private final int listlayout;
    private TextView textViewLine1;
    private TextView textViewLine2;
    private ImageView imageView;
    private LinearLayout itemlayout;
    PhoneDisplay m_base;
    
    public PhoneArrayAdapter(Activity context, int listlayout,
        DisplayFactory displayFactory)
    {
        super(context, listlayout);
        this.listlayout = listlayout;
        this.context = context;
        // The factory result is cast to PhoneDisplay, so the factory must map Phone to that type
        // or construction fails with a ClassCastException.
        this.m_base = (PhoneDisplay)displayFactory.getInstance(Phone.class);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            vi = inflater.inflate(listlayout, null);
        }
        // A null formatter leaves the row unfilled and without a listener.
        if (m_base != null)
        {
            // The shared formatter is rebound for every row, so its texts must be read before the
            // next getView call changes its data.
            m_base.setData(getItem(position));
            textViewLine1 = (TextView) vi.findViewById(R.id.textView_line1);
            textViewLine2 = (TextView) vi.findViewById(R.id.textView_line2);
            imageView = (ImageView) vi.findViewById(R.id.imageView_right);
            itemlayout = (LinearLayout) vi.findViewById(R.id.address_layout_address);
            textViewLine1.setText(m_base.getText1());
            textViewLine2.setText(m_base.getText2());
            imageView.setImageResource(R.drawable.remove);
            // LayoutParams sizes are raw pixels, so the image is 40 by 40 pixels whatever the
            // screen density.
            imageView.getLayoutParams().height = 40;
            imageView.getLayoutParams().width = 40;
            itemlayout.setBackgroundResource(R.color.white1);
            textViewLine1.setTextColor(Color.BLACK);
            textViewLine2.setTextColor(Color.GRAY);

            // Only the image is clickable, not the whole row. The Activity must implement
            // IitemView and receives the position captured here.
            imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        ((IitemView)context).onClickItem(position);
                    }
                });

        }
        return vi;
    }
    
    public void addList(List<Phone> list)
    {
        for (Phone item : Check.emptyIfNull(list))
        {
            add(item);
        }
    }

}
