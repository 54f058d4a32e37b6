/*
 * Adapter that shows each string of the given array as one row, inflated from custom_spinner_items
 * with the string set on its textView. getItem always returns null and getItemId always returns 0,
 * so callers read the chosen text from the array by position.
 */
package com.alreto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SpinnerAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflter;
    String[] itemsNames;
    public SpinnerAdapter(Context applicationContext, String[] itemsNames)
    {
        this.context = applicationContext;

        this.itemsNames = itemsNames;
        inflter = (LayoutInflater.from(applicationContext));
    }
    @Override
    public int getCount()
    {
        // The row count is the length of the array held by reference from the constructor.
        return itemsNames.length;
    }
    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // A new row is inflated for every position, and the passed-in view is not reused.
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        TextView names = (TextView) view.findViewById(R.id.textView);
        names.setText(itemsNames[i]);

        return view;
    }
}
