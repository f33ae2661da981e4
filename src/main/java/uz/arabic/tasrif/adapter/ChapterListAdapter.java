/*
 * Shows chapters as buttons and routes taps according to the static MainActivity.amaliy flag and
 * the openPartList choice given at construction. When the flag is set, each row shows the
 * chapter's percent if it is opened or a lock icon if not, and taps on locked chapters do nothing.
 * An opened chapter leads either to PartsActivity or straight to TestActivity, depending on
 * openPartList; when the flag is clear, every tap opens PartsActivity. swapData replaces the
 * backing list and redraws all rows.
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
import java.util.Random;

import uz.arabic.tasrif.R;
import uz.arabic.tasrif.activity.MainActivity;
import uz.arabic.tasrif.activity.PartsActivity;
import uz.arabic.tasrif.activity.TestActivity;
import uz.arabic.tasrif.model.ChapterObject;

import static uz.arabic.tasrif.helper.Constants.EXTRA_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_LOAD_BY_CHAPTER_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_NAME;
import static uz.arabic.tasrif.helper.Constants.EXTRA_OPEN_PART_LIST;

public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.RecyclerViewHolders>
{
	private ArrayList<ChapterObject> mItems;
	private Activity mActivity;
	private boolean openPartList = false;

	public ChapterListAdapter(Activity pActivity,
			ArrayList<ChapterObject> pItems, boolean pOpenPartList)
	{
		this.openPartList = pOpenPartList;
		this.mItems = pItems;
		this.mActivity = pActivity;
	}

	@Override
	public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_chapter_list, parent, false);
		RecyclerViewHolders vh = new RecyclerViewHolders(layoutView);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerViewHolders holder, final int position)
	{
		ChapterObject current = mItems.get(position);

		holder.btnName.setText(current.getNameUz());
		holder.btnName.setSelected(MainActivity.amaliy);

		holder.setListeners(mItems.get(position), position);

		if (MainActivity.amaliy)
		{
			if (current.isOpened())
			{
				// Holders are recycled, so the drawable must be cleared here, or a row last bound
				// to a locked chapter would keep its lock icon.
				holder.tvPercent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						0, 0);
				holder.tvPercent.setText(current.getPercent() + "%");
			}
			else
			{
				holder.tvPercent.setText("");
				holder.tvPercent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_lock_white_24dp, 0);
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
		// A null list gives zero rows instead of failing.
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

		public void setListeners(final ChapterObject pCurrent,
				final int position)
		{
			btnName.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View pView)
				{
					// The flag is read at tap time, so a change after binding still decides where
					// the tap goes.
					if (MainActivity.amaliy)
					{
						if (pCurrent.isOpened())
						{
							if (openPartList)
							{
								// In this branch openPartList is true, so EXTRA_LOAD_BY_CHAPTER_ID
								// is sent as true.
								Intent intent = new Intent(mActivity,
										PartsActivity.class);
								intent.putExtra(EXTRA_ID,
										pCurrent.getId());
								intent.putExtra(EXTRA_OPEN_PART_LIST,
										openPartList);
								intent.putExtra(
										EXTRA_LOAD_BY_CHAPTER_ID,
										openPartList);
								intent.putExtra(EXTRA_NAME,
										pCurrent.getNameUz());
								mActivity.startActivity(intent);
							}
							else
							{
								// openPartList is false here, so TestActivity queries by part id,
								// and the id sent is the chapter id times ten: chapter 3 gives 30.
								Intent intent = new Intent(mActivity,
										TestActivity.class);
								intent.putExtra(EXTRA_OPEN_PART_LIST,
										openPartList);
								intent.putExtra(
										EXTRA_LOAD_BY_CHAPTER_ID,
										openPartList);
								intent.putExtra(EXTRA_ID,
										pCurrent.getId() * 10);
								intent.putExtra(EXTRA_NAME,
										pCurrent.getNameUz());
								mActivity.startActivity(intent);
							}
						}
					}
					else
					{
						Intent intent = new Intent(mActivity,
								PartsActivity.class);
						intent.putExtra(EXTRA_OPEN_PART_LIST,
								openPartList);
						intent.putExtra(EXTRA_LOAD_BY_CHAPTER_ID,
								openPartList);
						intent.putExtra(EXTRA_ID, pCurrent.getId());
						intent.putExtra(EXTRA_NAME, pCurrent.getNameUz());
						mActivity.startActivity(intent);
					}
				}
			});
		}
	}

	public ArrayList<ChapterObject> getItems()
	{
		return mItems;
	}

	/**
	 * Keeps the new list itself rather than a copy and rebinds every row.
	 */
	public void swapData(ArrayList<ChapterObject> newItems)
	{
		mItems = newItems;
		notifyDataSetChanged();
	}

	/**
	 * Returns 0 to 99 inclusive from a new Random on each call.
	 */
	public int RandomValue()
	{
		int value = new Random().nextInt(100);

		return value;
	}
}
