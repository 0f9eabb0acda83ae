/*
 * Exercises the quiz screens against the installed sample data; before each test the home screen
 * is started so setup installs the database. AppDataUpdater reads the quiz and answer state that
 * the activity stores. Through it the tests find which of the four answer slots is right from the
 * Permutation's position, and check what was saved after a click. play opens a QuizActivity for
 * one QuizType, passed as its ordinal in an intent extra. background reads which drawable resource
 * a view's background came from, and that tells right, wrong and missed answers apart.
 */
package de.evnorel.apps.bms.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;

import androidx.fragment.app.ListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.geo.db.CountryDao;
import app.geo.db.CountryMetaDao;
import app.geo.db.SampleDatabase;
import database.DatabaseHelper;
import de.evnorel.apps.bms.Screens;
import de.evnorel.apps.bms.atlas.R;
import de.evnorel.apps.bms.overview.OverviewActivity;
import flags.FlagDrawable;
import model.CountryMeta;
import quizmodel.AppDataUpdater;
import quizmodel.QuizType;
import sampling.Permutation;
import types.Language;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Answer views in screen order; a Permutation position of 0..3 indexes this array.
     */
    private static final int[] answerIds = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
    private final AppDataUpdater store = new AppDataUpdater(RuntimeEnvironment.getApplication());

    private OverviewActivity home;

    @Before
    public void install() throws Exception {
        // Runs before each test so the database is installed and the stored quiz state can be
        // read.
        home = Screens.start(OverviewActivity.class);
    }

    @Test
    public void theHomeScreenOpensTheQuizTypesAndATapStartsThatQuiz() {
        home.findViewById(R.id.buttonQuiz).performClick();
        assertEquals(QuizOverviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records the intent above, so the quiz overview is built directly to
        // test its list.
        QuizOverviewActivity overview = Robolectric.buildActivity(QuizOverviewActivity.class).setup().get();
        ListView list = ((ListFragment) overview.getSupportFragmentManager().findFragmentByTag("overview")).getListView();
        // Six quiz types are listed; row 3 must be labelled Areas and must launch the quiz with
        // AREA's ordinal.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Areas", list.getAdapter().getItem(3));
        // The click passes no view; position and id are both 3.
        list.performItemClick(null, 3, 3);
        Intent started = shadowOf(overview).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
        // -1 is the default when the extra is missing, so this fails unless the overview put the
        // variant in.
        assertEquals(QuizType.AREA.ordinal(), started.getIntExtra(QuizActivity.extraVariant, -1));
    }

    private static ActivityController<QuizActivity> play(QuizType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra(QuizActivity.extraVariant, type.ordinal());
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class, intent).setup();
        // Idling after setup lets work posted during start-up finish before the stored quiz and
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String text(QuizActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // The shadow records which drawable resource built the background, and that id is compared
        // with the R.drawable constants.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachTypeAsksAboutTheStoredCountryWithOneRightAnswer() throws Exception {
        // Numbers are formatted with the default locale, the same way the expected area and
        // population strings are built for comparison.
        NumberFormat numbers = NumberFormat.getInstance();
        // SampleDatabase is opened on its own to look up the expected answers, and closed after
        // the loop.
        try (SQLiteDatabase db = SampleDatabase.open()) {
            CountryDao countries = new CountryDao(new DatabaseHelper(db));
            CountryMetaDao metas = new CountryMetaDao(new DatabaseHelper(db));
            // Each type is played in turn. loadQuiz then reads the quiz the activity just stored,
            // which must have exactly four options.
            for (QuizType type : QuizType.values()) {
                QuizActivity activity = play(type).get();
                Permutation quiz = store.loadQuiz(type);
                assertEquals(type.name(), 4, quiz.size());
                // currentValue is the id of the country the question is about; the expected answer
                // is looked up from it.
                int country = quiz.currentValue();
                String name = countries.findById(country).getName().getTitles().get(Language.EN);
                CountryMeta meta = metas.findById(country);
                String right;
                switch (type) {
                case FLAG_TO_COUNTRY:
                    right = name;
                    assertTrue(((ImageView) activity.findViewById(R.id.image)).getDrawable() instanceof FlagDrawable);
                    break;
                case COUNTRY_TO_CAPITAL:
                    // The expected capital is the English title of the first capital listed for
                    // the country.
                    right = countries.findCapitalsByCountry(country, "en").get(0).getName().getTitles().get(Language.EN);
                    break;
                case AREA:
                    // For example, an area of 78871 becomes "78,871 km²" with comma grouping.
                    right = numbers.format(meta.getArea()) + " km²";
                    break;
                case CALLING_CODES:
                    right = meta.getCallingCode();
                    break;
                case POPULATION:
                    right = numbers.format(meta.getPopulation());
                    break;
                // Every other type shows the country name in the question and four flag images as
                // answers. It has no text answers, so continue skips the distinctness and position
                // checks.
                default:
                    assertTrue(text(activity, R.id.question).contains(name));
                    for (int id : new int[] {R.id.image1, R.id.image2, R.id.image3, R.id.image4}) {
                        assertTrue(((ImageView) activity.findViewById(id)).getDrawable() instanceof FlagDrawable);
                    }
                    continue;
                }
                Set<String> answers = new HashSet<>();
                for (int id : answerIds) {
                    answers.add(text(activity, id));
                }
                // Four distinct texts, so no answer is shown twice.
                assertEquals(type.name(), 4, answers.size());
                // The slot at the Permutation's position must show the right answer.
                assertEquals(type.name(), right, text(activity, answerIds[quiz.getPosition()]));
            }
        }
    }

    @Test
    public void aRightAnswerIsMarkedSavedAndFinal() {
        QuizActivity activity = play(QuizType.AREA).get();
        int right = store.loadQuiz(QuizType.AREA).getPosition();
        View answer = activity.findViewById(answerIds[right]);
        answer.performClick();
        // Clicking the right slot gives it the right-selected background and saves its index as
        // the answer.
        assertEquals(R.drawable.image_button_right_selected, background(answer));
        assertEquals(right, store.loadAnswerState(QuizType.AREA).getAnswer());
        // (right + 1) % 4 picks another slot, wrapping 3 to 0. Clicking it after a right answer
        // changes neither the saved answer nor that slot's normal background.
        activity.findViewById(answerIds[(right + 1) % 4]).performClick();
        assertEquals(right, store.loadAnswerState(QuizType.AREA).getAnswer());
        assertEquals(R.drawable.image_button_normal, background(activity.findViewById(answerIds[(right + 1) % 4])));
    }

    @Test
    public void aWrongAnswerShowsTheRightOneAndATapOnTheQuestionAsksTheNext() {
        ActivityController<QuizActivity> controller = play(QuizType.POPULATION);
        QuizActivity activity = controller.get();
        Permutation quiz = store.loadQuiz(QuizType.POPULATION);
        // A slot that is surely wrong, by the same wrapping.
        int wrong = (quiz.getPosition() + 1) % 4;
        activity.findViewById(answerIds[wrong]).performClick();
        assertEquals(R.drawable.image_button_wrong_selected, background(activity.findViewById(answerIds[wrong])));
        // The missed right answer is marked with the should-have background next to the wrong
        // choice.
        assertEquals(R.drawable.image_button_right_should_have, background(activity.findViewById(answerIds[quiz.getPosition()])));

        // Recreating the activity checks that the answer is kept in storage and the wrong mark is
        // drawn again from it.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        assertEquals(wrong, store.loadAnswerState(QuizType.POPULATION).getAnswer());
        assertEquals(R.drawable.image_button_wrong_selected, background(activity.findViewById(answerIds[wrong])));

        View top = activity.findViewById(R.id.top_layout);
        // A tap on the question area asks the next question. The saved answer is cleared, a new
        // top layout replaces the old view, and answer views exist again.
        top.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store.loadAnswerState(QuizType.POPULATION).isAnswered());
        assertNotSame(top, activity.findViewById(R.id.top_layout));
        assertNotNull(activity.findViewById(R.id.answer1));
    }
}
