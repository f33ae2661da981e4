/*
 * Shows parts as buttons labelled with getNameUz and getNameAr on two lines, in one of two modes
 * chosen by the amaliy flag passed to the constructor. When it is set, each row shows the part's
 * percent or a lock icon, and tapping an opened part starts a test for that part while taps on
 * locked parts do nothing. When it is clear, a tap opens a WebViewFragment dialog for the part
 * instead.
 */
package uz.arabic.tasrif.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import uz.arabic.tasrif.R;
import uz.arabic.tasrif.activity.TestActivity;
import uz.arabic.tasrif.fragment.WebViewFragment;
import uz.arabic.tasrif.model.PartObject;

import static uz.arabic.tasrif.helper.Constants.EXTRA_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_LOAD_BY_CHAPTER_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_NAME;

public class PartListAdapter extends
		RecyclerView.Adapter<PartListAdapter.RecyclerViewHolders>
{
	ArrayList<PartObject> mItems;
	/**
	 * Fixed for the adapter's lifetime, unlike ChapterListAdapter, which reads MainActivity.amaliy
	 * on each bind and tap.
	 */
	private boolean amaliy;
	private Activity mActivity;
	/**
	 * Only passed on to WebViewFragment.makeDialog; it does not change which screen a tap opens
	 * here.
	 */
	private boolean openPartList = false;

	public PartListAdapter(Activity pActivity, ArrayList<PartObject> pItems,
			boolean pAmaliy, boolean pOpenPartList)
	{
		this.mItems = pItems;
		this.mActivity = pActivity;
		this.amaliy = pAmaliy;
		this.openPartList = pOpenPartList;
	}

	@Override
	public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_part_list, parent, false);
		RecyclerViewHolders vh = new RecyclerViewHolders(layoutView);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerViewHolders holder, final int position)
	{
		final PartObject current = mItems.get(position);

		holder.btnName.setText(current.getNameUz() + "\n"
				+ current.getNameAr());
		holder.btnName.setSelected(amaliy);

		holder.setListeners(current, position);

		if (amaliy)
		{
			if (current.isOpened())
			{
				// Clearing the drawable matters because holders are recycled; a row last showing a
				// locked part would otherwise keep its lock icon.
				holder.tvPercent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						0, 0);
				holder.tvPercent.setText(current.getPercent() + "%");
			}
			else
			{
				holder.tvPercent.setText("");
				holder.tvPercent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_lock_24dp, 0);
			}
		}
	}

	@Override
	public long getItemId(int position)
	{

		return super.getItemId(position);
	}

	@Override
	public int getItemCount()
	{
		// A null list gives zero rows.
		return (mItems != null) ? mItems.size() : 0;
	}

	public class RecyclerViewHolders extends RecyclerView.ViewHolder
	{
		LinearLayout linearParent;
		Button btnName;
		TextView tvPercent;

		public RecyclerViewHolders(View itemView)
		{

			super(itemView);
			linearParent = itemView
					.findViewById(R.id.linearParent);
			btnName = itemView.findViewById(R.id.btnName);
			tvPercent = itemView.findViewById(R.id.tv_percent);
		}

		public void setListeners(final PartObject pCurrent,
				final int position)
		{
			btnName.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View pView)
				{
					if (amaliy)
					{
						if (pCurrent.isOpened())
						{
							// The part id goes unchanged with load-by-chapter false, so
							// TestActivity loads its tests with loadTestsByPartId.
							Intent intent = new Intent(mActivity,
									TestActivity.class);
							intent.putExtra(EXTRA_ID, pCurrent.getId());
							intent.putExtra(EXTRA_NAME,
									pCurrent.getNameUz());
							intent.putExtra(EXTRA_LOAD_BY_CHAPTER_ID,
									false);
							mActivity.startActivity(intent);
						}
					}
					else
						WebViewFragment.makeDialog(mActivity, pCurrent.getId(),
								pCurrent.getNameUz(), openPartList);
				}
			});
		}
	}

	public ArrayList<PartObject> getItems()
	{
		return mItems;
	}

	/**
	 * Keeps the new list itself rather than a copy and rebinds every row.
	 */
	public void swapData(ArrayList<PartObject> newItems)
	{
		mItems = newItems;
		notifyDataSetChanged();
	}
}
