/*
 * Feeds the quiz pager one TestItemFragment per test, all created up front in list order; a null
 * list gives zero pages.
 */
package uz.arabic.tasrif.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import uz.arabic.tasrif.fragment.TestItemFragment;
import uz.arabic.tasrif.model.TestModel;

public class ViewPagerTestAdapter extends FragmentStatePagerAdapter
{
	private ArrayList<TestItemFragment> mFragments;

	public ViewPagerTestAdapter(FragmentManager fm, ArrayList<TestModel> pItems)
	{
		super(fm);
		if (pItems != null)
		{
			mFragments = new ArrayList<TestItemFragment>();
			for (TestModel item : pItems)
			{
				mFragments.add(TestItemFragment.newInstance(item));
			}
		}
	}

	@Override
	public Fragment getItem(int position)
	{
		return mFragments.get(position);
	}

	@Override
	public int getCount()
	{
		return mFragments != null ? mFragments.size() : 0;
	}

	/**
	 * Only marks the test at position as answered; the fragment stays in the list and the page
	 * count does not change.
	 */
	public void removeAnsweredQuestions(int position)
	{
		mFragments.get(position).getCurrentTest().setAnswered();
	}

	/**
	 * POSITION_NONE makes the pager treat every page as changed whenever the adapter is notified,
	 * so each page is asked for again.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}
}
