/*
 * Binds standings entries from TableModel to rows with position, club name, wins, draws, losses,
 * points, goals, goals against and goal difference, each copied as-is into its own text view. Row
 * views are reused through a ViewHolder tag, and the list is read by position on each bind.
 */
package com.fendeto.integrasi.infofootball.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendeto.integrasi.infofootball.Model.TableModel;
import com.fendeto.integrasi.infofootball.R;

import java.util.ArrayList;

public class TableAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflater = null;
    ArrayList<TableModel> TableModelData;

    /**
     * The list is used by reference, so changes made by the caller show up after
     * notifyDataSetChanged.
     */
    public TableAdapter(ArrayList<TableModel> tableModels,
                        Context context)
    {
        this.TableModelData = tableModels;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return TableModelData.size();
    }

    /**
     * Gives back the position itself; the standings entry is reached through TableModelData.
     */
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
        // The nine text view lookups run once per new row; a recycled row returns them through its
        // tag.
        if (vw == null)
        {
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout params on the row layout's root are not applied.
            vw = inflater.inflate(R.layout.listview_table, null);
            holder = new ViewHolder();

            holder.txtPos = (TextView) vw.findViewById(R.id.txtTPos);
            holder.txtClubName = (TextView) vw.findViewById(R.id.txtTName);
            holder.txtWin = (TextView) vw.findViewById(R.id.txtTWin);
            holder.txtDraw = (TextView) vw.findViewById(R.id.txtTDraw);
            holder.txtLose = (TextView) vw.findViewById(R.id.txtTLose);
            holder.txtPoint = (TextView) vw.findViewById(R.id.txtTPoint);
            holder.txtGoal = (TextView) vw.findViewById(R.id.txtTGoal);
            holder.txtGoalA = (TextView) vw.findViewById(R.id.txtTPGoalA);
            holder.txtGoalD = (TextView) vw.findViewById(R.id.txtTGoalD);
            vw.setTag(holder);
        }
        else
            holder = (ViewHolder) vw.getTag();

        // Every one of the nine values is set on each bind, so a recycled row shows only this
        // club's figures.
        TableModel myModel = TableModelData.get(position);
        holder.txtPos.setText(myModel.getPos());
        holder.txtClubName.setText(myModel.getTeamName());
        holder.txtWin.setText(myModel.getWins());
        holder.txtDraw.setText(myModel.getDraws());
        holder.txtLose.setText(myModel.getLosses());
        holder.txtPoint.setText(myModel.getPoints());
        holder.txtGoal.setText(myModel.getGoals());
        // Goals against and goal difference are shown as the model holds them; nothing is computed
        // here.
        holder.txtGoalA.setText(myModel.getGoalsAgainst());
        holder.txtGoalD.setText(myModel.getGoalDifference());

        return vw;
    }

    protected class ViewHolder
    {
        TextView txtPos, txtClubName, txtWin, txtDraw, txtLose, txtPoint,
                txtGoal, txtGoalA, txtGoalD;
    }

}
