/*
 * Runs a quiz session: it reads from the launching intent which chapter or part to test, loads
 * that set's tests from the database and shows one pager page per test. Callers report each answer
 * through addCorrectAnswer or addInCorrectAnswer, which count it, update the progress bar and mark
 * the current page answered; a correct answer also moves to the next page after half a second.
 * Once the number of answers reaches the number of loaded tests, the counts, title and recorded
 * mistakes go to ResultActivity and this activity finishes. The static sTestActivity is how other
 * classes reach the running session.
 */
package uz.arabic.tasrif.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import uz.arabic.tasrif.R;
import uz.arabic.tasrif.adapter.ViewPagerTestAdapter;
import uz.arabic.tasrif.database.DatabaseHelper;
import uz.arabic.tasrif.helper.Preferences;
import uz.arabic.tasrif.model.ErrorDetails;
import uz.arabic.tasrif.model.TestModel;

import static uz.arabic.tasrif.helper.Constants.EXTRA_ARRAY;
import static uz.arabic.tasrif.helper.Constants.EXTRA_CORRECT_COUNT;
import static uz.arabic.tasrif.helper.Constants.EXTRA_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_INCORRECT_COUNT;
import static uz.arabic.tasrif.helper.Constants.EXTRA_LOAD_BY_CHAPTER_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_NAME;

public class TestActivity extends BaseActivity
{
	/**
	 * Holds the most recently created instance. It is assigned in onCreate so other classes can
	 * reach the running quiz, and cleared when that instance is destroyed.
	 */
	public static TestActivity sTestActivity;

	/**
	 * Defaults used when the intent carries no id or load flag: id 1, loaded by chapter.
	 */
	private int currentId = 1;
	private String mTitle = "";
	private boolean loadByChapterId = true;

	@Bind(R.id.viewPager)
	protected ViewPager viewPager;

	@Bind(R.id.progressBar)
	protected ProgressBar progressBar;
	private ViewPagerTestAdapter adapter;

	/**
	 * Set by the last loadTests call; the session ends when correct plus incorrect answers reach
	 * this number.
	 */
	private int loadedTestCount = 0;
	private int correctAnswerCount = 0;
	private int incorrectAnswerCount = 0;
	/**
	 * Filled by addInCorrectAnswer and handed to the result screen as a parcelable list.
	 */
	ArrayList<ErrorDetails> errors;
	ArrayList<TestModel> tests;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		TestActivity.sTestActivity = this;

		ButterKnife.bind(this);

		loadByChapterId = getIntent().getBooleanExtra(
				EXTRA_LOAD_BY_CHAPTER_ID, loadByChapterId);
		currentId = getIntent().getIntExtra(EXTRA_ID, currentId);
		mTitle = getIntent().getStringExtra(EXTRA_NAME);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(mTitle);

		// The chosen id, load mode and title are saved to preferences before loading, so they are
		// stored even when no tests come back.
		Preferences.getInstance(getApplicationContext())
				.setPracticesId(currentId, loadByChapterId, mTitle);

		errors = new ArrayList<>();
		loadTests();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (sTestActivity == this)
			sTestActivity = null;
	}

	/**
	 * Replaces tests with a fresh list, querying by chapter id or by part id as loadByChapterId
	 * says; each row gets its cursor order index as its position, starting at 0.
	 */
	private void loadTests()
	{
		tests = new ArrayList<TestModel>();

		Cursor cursor;
		if (loadByChapterId)
			cursor = DatabaseHelper.getInstance(getApplicationContext())
					.loadTestsByChapterId(currentId);
		else
			cursor = DatabaseHelper.getInstance(getApplicationContext())
					.loadTestsByPartId(currentId);

		cursor.moveToFirst();
		int position = 0;
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
		{
			tests.add(TestModel.getTestFromCursor(cursor, position));
			++position;
		}

		cursor.close();
		loadedTestCount = tests.size();

		// With no tests no pager is set up; the dialog's Yes button clears stored results for
		// currentId and runs loadTests again, which shows this dialog once more if the query is
		// still empty.
		if (loadedTestCount > 0)
			setupViewPager();

		else
		{
			// No tests left: offer to reset the results and reload
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setCancelable(false)
					.setMessage(R.string.label_you_want_clear_level)
					.setPositiveButton(R.string.labelBtnYes,
							new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									dialog.dismiss();
									DatabaseHelper
											.getInstance(
													getApplicationContext())
											.clearTestResult(currentId);
									loadTests();
								}
							})
					.setNegativeButton(R.string.labelBtnNo,
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									dialog.dismiss();
								}
							});
			builder.create().show();
		}
	}

	private void setupViewPager()
	{

		adapter = new ViewPagerTestAdapter(getSupportFragmentManager(), tests);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
	}

	/**
	 * Counts the answer, marks the current page answered, then starts a 500 ms timer whose finish
	 * moves the pager one page right; the 20 ms tick interval has no effect because onTick is
	 * empty.
	 */
	public void addCorrectAnswer()
	{
		correctAnswerCount++;
		removeOldPages();

		OpenNextQuestionTimer timer = new OpenNextQuestionTimer(500, 20);
		timer.start();
	}

	/**
	 * Records the test together with the answer the user gave; unlike a correct answer, this does
	 * not move the pager.
	 */
	public void addInCorrectAnswer(TestModel pTestModel, String pUserAnswer)
	{
		incorrectAnswerCount++;
		errors.add(new ErrorDetails(pTestModel, pUserAnswer));
		removeOldPages();
	}

	/**
	 * Progress is updated first, which may already open the result screen and finish the activity,
	 * before the page at the pager's current item is marked answered.
	 */
	private void removeOldPages()
	{
		updateProgressBar();
		int position = viewPager.getCurrentItem();
		adapter.removeAnsweredQuestions(position);
	}

	/**
	 * Example: with 8 tests loaded and 3 answers given, progress is 3 * 100 / 8 = 37 by integer
	 * division; on the 8th answer the result screen opens instead.
	 */
	private void updateProgressBar()
	{
		if (correctAnswerCount + incorrectAnswerCount == loadedTestCount)
			showResultActivity();
		else
			progressBar.setProgress((correctAnswerCount + incorrectAnswerCount)
					* 100 / tests.size());
	}

	/**
	 * Finishing after starting ResultActivity takes the completed quiz off the back stack, so Back
	 * does not return to it.
	 */
	public void showResultActivity()
	{
		Intent intent = new Intent(getApplicationContext(),
				ResultActivity.class);
		intent.putExtra(EXTRA_CORRECT_COUNT, correctAnswerCount);
		intent.putExtra(EXTRA_INCORRECT_COUNT,
				incorrectAnswerCount);
		intent.putExtra(EXTRA_NAME, mTitle);
		intent.putParcelableArrayListExtra(EXTRA_ARRAY, errors);
		startActivity(intent);

		finish();
	}

	/**
	 * The up arrow acts like Back; every item is reported as handled, including unmatched ones.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * Writes the new attempt count for the given id on a background thread; nothing is done when
	 * it completes.
	 */
	public void updateAttemptCount(final int pCurrentId,
			final int pNewAttemptCount)
	{
		AsyncTask<Boolean, Void, Boolean> task = new AsyncTask<Boolean, Void, Boolean>()
		{

			@Override
			protected Boolean doInBackground(Boolean... params)
			{
				DatabaseHelper.getInstance(getApplicationContext())
						.updateAttemptCount(pCurrentId, pNewAttemptCount);

				return true;
			}

			@Override
			protected void onPostExecute(Boolean picked)
			{
			}

		};
		task.execute();
	}

	private void openNextQuestion()
	{
		viewPager.arrowScroll(View.FOCUS_RIGHT);
	}

	/**
	 * Used only as a delay: onFinish is the one callback that does anything, advancing to the next
	 * question.
	 */
	public class OpenNextQuestionTimer extends CountDownTimer
	{
		LayoutAnimationController controller;

		public OpenNextQuestionTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
		}

		@Override
		public void onFinish()
		{
			openNextQuestion();
		}
	}
}
