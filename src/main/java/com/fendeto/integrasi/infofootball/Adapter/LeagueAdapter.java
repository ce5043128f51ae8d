/*
 * Binds LeagueModel entries to one-line rows showing each league's caption, reusing recycled rows
 * through a ViewHolder kept in the row's tag. The list is held by reference, so its contents at
 * draw time decide what appears.
 */
package com.fendeto.integrasi.infofootball.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendeto.integrasi.infofootball.Model.LeagueModel;
import com.fendeto.integrasi.infofootball.R;

import java.util.ArrayList;

public class LeagueAdapter extends BaseAdapter
{

    Context context;
    LayoutInflater inflater = null;
    ArrayList<LeagueModel> LeagueModelData;

    public LeagueAdapter(ArrayList<LeagueModel> leagueModels,
                         Context context)
    {
        this.LeagueModelData = leagueModels;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // Follows the list's current size; changes the caller makes need notifyDataSetChanged
        // before they show.
        return LeagueModelData.size();
    }

    @Override
    public Object getItem(int i)
    {
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vw = convertView;
        ViewHolder holder;
        // Only a new row is inflated and searched for its text view; a recycled row already
        // carries its holder as the tag.
        if (vw == null)
        {
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            vw = inflater.inflate(R.layout.listview_league, null);
            holder = new ViewHolder();

            holder.txtleaguename = (TextView) vw.findViewById(R.id.txtlvleaguename);
            vw.setTag(holder);
        }
        else
            holder = (ViewHolder) vw.getTag();

        LeagueModel myModel = LeagueModelData.get(position);
        // The caption is set on every bind, so a recycled row never keeps another league's name.
        holder.txtleaguename.setText(myModel.getCaption());
        return vw;
    }

    protected class ViewHolder
    {
        TextView txtleaguename;
    }
}
