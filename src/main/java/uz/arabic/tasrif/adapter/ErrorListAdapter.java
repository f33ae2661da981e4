/*
 * Lists answer mistakes, one row per ErrorDetails showing its question, the answer the user gave
 * and the correct answer.
 */
package uz.arabic.tasrif.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import uz.arabic.tasrif.R;
import uz.arabic.tasrif.model.ErrorDetails;

public class ErrorListAdapter extends
		RecyclerView.Adapter<ErrorListAdapter.RecyclerViewHolders>
{
	ArrayList<ErrorDetails> items;

	public ErrorListAdapter(ArrayList<ErrorDetails> pItems)
	{
		// The caller's list is kept as given, so later changes to it appear only after the adapter
		// is notified.
		this.items = pItems;
	}

	@Override
	public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_error_list, parent, false);
		RecyclerViewHolders vh = new RecyclerViewHolders(layoutView);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerViewHolders holder, final int position)
	{
		// All three views are filled from the same item, so a row always pairs a question with its
		// own answers.
		holder.tvQuestion.setText(items.get(position).getQuestion());
		holder.btnUserAnswer.setText(items.get(position).getUserAnswer());
		holder.btnCorrectAnswer.setText(items.get(position).getCorrectAnswer());
	}

	@Override
	public long getItemId(int position)
	{

		return super.getItemId(position);
	}

	@Override
	public int getItemCount()
	{
		// A null list gives an empty view rather than failing.
		return (items != null) ? items.size() : 0;
	}

	public class RecyclerViewHolders extends RecyclerView.ViewHolder
	{
		TextView tvQuestion;
		Button btnUserAnswer, btnCorrectAnswer;

		public RecyclerViewHolders(View itemView)
		{
			super(itemView);
			// Views are looked up once per holder and reused on each later bind.
			tvQuestion = itemView.findViewById(R.id.tvQuestion);
			btnUserAnswer = itemView.findViewById(R.id.btnUserAnswer);
			btnCorrectAnswer = itemView
					.findViewById(R.id.btnCorrectAnswer);
		}
	}
}
