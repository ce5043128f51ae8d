/*
 * Binds a list of FixtureModel matches to rows showing both club names, their scores and the match
 * status, and underlines the club with more goals. The caller's list is held by reference. Row
 * views are reused through a ViewHolder stored as each view's tag. Scores are parsed to integers
 * only to pick the winner, and the rows show the raw score strings.
 */
package com.fendeto.integrasi.infofootball.Adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendeto.integrasi.infofootball.Model.FixtureModel;
import com.fendeto.integrasi.infofootball.R;

import java.util.ArrayList;

public class FixtureAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflater = null;
    ArrayList<FixtureModel> FixtureModelData;
    /**
     * Scratch values for the row being bound; every getView call overwrites them, so they carry
     * nothing between rows.
     */
    String HomeClub, AwayClub;
    int HomeScore, AwayScore;

    public FixtureAdapter(ArrayList<FixtureModel> fixtureModels,
                          Context context)
    {
        this.FixtureModelData = fixtureModels;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return FixtureModelData.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Gives back the position itself; the match model is reached through FixtureModelData.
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
        // A row is inflated and its views are looked up only when no recycled row is offered; a
        // recycled row brings its holder in its tag.
        if (vw == null)
        {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout params on the row layout's root are not applied.
            vw = inflater.inflate(R.layout.listview_fixture, null);
            holder = new ViewHolder();

            holder.txtHomeTeam = (TextView) vw.findViewById(R.id.txtHomeTeam);
            holder.txtHomeScore = (TextView) vw.findViewById(R.id.txtHomeScore);
            holder.txtAwayTeam = (TextView) vw.findViewById(R.id.txtAwayTeam);
            holder.txtAwayScore = (TextView) vw.findViewById(R.id.txtAwayScore);
            holder.txtStatus = (TextView) vw.findViewById(R.id.txtStatusMatch);

            vw.setTag(holder);
        }
        else
        holder = (ViewHolder) vw.getTag();

        final FixtureModel myModel = FixtureModelData.get(position);
        Log.i("size: ", String.valueOf(FixtureModelData.size()));
        Log.i("data: ", myModel.getHomeTeamName() + " " + myModel.getGoalsHomeTeam() +
                ":" + myModel.getGoalsAwayTeam() + " " + myModel.getAwayTeamName());
        HomeClub = myModel.getHomeTeamName();
        AwayClub = myModel.getAwayTeamName();
        // A missing goal value, as in a match not yet scored, counts as 0; any other value must
        // parse as an integer.
        HomeScore = TextUtils.isEmpty(myModel.getGoalsHomeTeam()) ? 0 : Integer.parseInt(myModel.getGoalsHomeTeam());
        AwayScore = TextUtils.isEmpty(myModel.getGoalsAwayTeam()) ? 0 : Integer.parseInt(myModel.getGoalsAwayTeam());
        holder.txtStatus.setText( myModel.getStatus());

        // underline the winning club
        if (HomeScore > AwayScore)
        {
            SpannableString spanString = new SpannableString(HomeClub);
            spanString.setSpan(new UnderlineSpan(), 0, HomeClub.length(), 0);
            holder.txtHomeTeam.setText(spanString);
            holder.txtAwayTeam.setText(AwayClub);
        }
        else if(HomeScore < AwayScore)
        {
            SpannableString spanString = new SpannableString(AwayClub);
            spanString.setSpan(new UnderlineSpan(), 0, AwayClub.length(), 0);
            holder.txtHomeTeam.setText(HomeClub);
            holder.txtAwayTeam.setText(spanString);
        }
        else
        {
            // The draw case also resets both plain names, so a recycled row drops any underline
            // left from an earlier match.
            holder.txtHomeTeam.setText(HomeClub);
            holder.txtAwayTeam.setText(AwayClub);
        }
        // The raw strings are shown, so a missing score appears empty on screen even though it
        // counted as 0 above.
        holder.txtHomeScore.setText(myModel.getGoalsHomeTeam());
        holder.txtAwayScore.setText(myModel.getGoalsAwayTeam());
        return vw;
    }

    protected class ViewHolder
    {
        TextView txtDate;
        TextView txtHomeTeam, txtAwayTeam, txtHomeScore, txtAwayScore, txtStatus;
    }
}
