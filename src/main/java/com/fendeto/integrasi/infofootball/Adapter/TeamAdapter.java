/*
 * Binds TeamModel entries to rows showing each club's crest and name. Glide loads the crest from
 * its URL into the row's ImageView, caches it on disk and falls back to a bundled emblem on error.
 * Row views are reused through a ViewHolder kept as the row's tag, and the list is held by
 * reference.
 */
package com.fendeto.integrasi.infofootball.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fendeto.integrasi.infofootball.Helper.ImageLoader;
import com.fendeto.integrasi.infofootball.Model.TeamModel;
import com.fendeto.integrasi.infofootball.R;

import java.util.ArrayList;

public class TeamAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflater = null;
    ArrayList<TeamModel> TeamModelData;
    ImageLoader imgLoader;

    public TeamAdapter(ArrayList<TeamModel> TeamModelData, Context context)
    {
        this.TeamModelData = TeamModelData;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return TeamModelData.size();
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
        imgLoader = new ImageLoader(context);
        ViewHolder holder;

        // A new row is inflated and searched for its image and text views; a recycled row hands
        // back its holder from the tag.
        if (vw == null)
        {
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            vw = inflater.inflate(R.layout.listview_team, null);
            holder = new ViewHolder();

            holder.imgClubLogo = (ImageView)vw.findViewById(R.id.imgLogoClub);
            holder.txtClubName = (TextView) vw.findViewById(R.id.txtClubName);
            vw.setTag(holder);
        }
        else
            holder = (ViewHolder) vw.getTag();

        TeamModel myModel = TeamModelData.get(position);
        Log.i("size: ", String.valueOf(TeamModelData.size()));
        // Log.i throws on a null message, and a team whose JSON had no crestUrl or name has one.
        Log.i("emblem: ", String.valueOf(myModel.getTeamemblem()));
        Log.i("name: ", String.valueOf(myModel.getTeamname()));
        // Loading into a recycled ImageView cancels any earlier request for that view, so a reused
        // row does not end up with another club's crest. thumbnail(0.1f) first shows a tenth-size
        // version, and DiskCacheStrategy.ALL keeps both the source and the resized image.
        Glide.with(context).
                load(myModel.getTeamemblem())
                .thumbnail(0.1f)
                .crossFade()
                .centerCrop()
                .error(R.mipmap.ic_emblem)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgClubLogo);
        // The name is set on every bind, replacing whatever a recycled row showed.
        holder.txtClubName.setText(myModel.getTeamname());

        return vw;
    }

    protected class ViewHolder
    {
        TextView txtClubName;
        ImageView imgClubLogo;
    }
}
