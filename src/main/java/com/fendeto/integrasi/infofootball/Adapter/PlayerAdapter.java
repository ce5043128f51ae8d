/*
 * Binds PlayerModel entries to rows showing each player's name, position and shirt number, reusing
 * recycled rows through a ViewHolder kept as the row's tag. The list is held by reference and read
 * again on each bind.
 */
package com.fendeto.integrasi.infofootball.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendeto.integrasi.infofootball.Model.PlayerModel;
import com.fendeto.integrasi.infofootball.R;

import java.util.ArrayList;

public class PlayerAdapter extends BaseAdapter
{
    Context context;
    /**
     * Fetched from the context each time a new row must be inflated.
     */
    LayoutInflater inflater;
    ArrayList<PlayerModel> PlayerModelData;

    public PlayerAdapter(ArrayList<PlayerModel> PlayerModelData, Context context)
    {
        this.PlayerModelData = PlayerModelData;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return PlayerModelData.size();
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
        // Inflation and the three view lookups happen only for a new row; a recycled row supplies
        // its holder from the tag.
        if (vw == null)
        {
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            vw = inflater.inflate(R.layout.listview_player, null);
            holder = new ViewHolder();

            holder.txt_PlayerName = (TextView) vw.findViewById(R.id.txtPlayerName);
            holder.txt_PlayerPos = (TextView) vw.findViewById(R.id.txtPlayerPos);
            holder.txt_PlayerNumber = (TextView) vw.findViewById(R.id.txtPlayerNumber);
            vw.setTag(holder);
        }
        else
            holder = (ViewHolder) vw.getTag();

        PlayerModel myModel = PlayerModelData.get(position);

        // All three fields are written on every bind, so a recycled row keeps nothing from the
        // player it showed before.
        holder.txt_PlayerName.setText(myModel.getPlayerName());
        holder.txt_PlayerPos.setText(myModel.getPlayerPos());
        holder.txt_PlayerNumber.setText(myModel.getPlayerNumber());
        return vw;
    }

    protected class ViewHolder
    {
        TextView txt_PlayerName, txt_PlayerPos, txt_PlayerNumber;
    }
}
