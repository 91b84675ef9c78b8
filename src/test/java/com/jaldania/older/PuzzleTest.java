package com.jaldania.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.controlers.puzzle.PuzzleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.Callable;

import standin.server.StandinServer;

/** The older jigsaw (nothing in the live app opens it), started by intent as Android would. */
@RunWith(AppTestRunner.class)
public class PuzzleTest {
    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** Taps two tiles, which swaps them. */
    void swap(GridLayout grid, int a, int b) throws Exception {
        View first = grid.getChildAt(a);
        View second = grid.getChildAt(b);
        first.performClick();
        second.performClick();
        driver.idle(200);
    }

    /** Shuffles the tiles with the start button, puts them back in order as a user would, taps 完成 and returns the award text. */
    String play(Activity puzzle) throws Exception {
        Button button = (Button) puzzle.findViewById(R.id.btnOK);
        assertEquals("拼图开始", button.getText().toString());
        button.performClick();
        assertFalse(button.isEnabled());
        GridLayout grid = (GridLayout) puzzle.findViewById(R.id.gridImages);
        boolean swapped = false;
        for (int i = 0; i < 9; i++) {
            int at = i;
            while ((Integer) grid.getChildAt(at).getTag() != i) {
                at++;
            }
            if (at != i) {
                swap(grid, i, at);
                swapped = true;
            }
        }
        if (!swapped) {
            swap(grid, 0, 1);
            swap(grid, 0, 1);
        }
        assertEquals("完成", button.getText().toString());
        button.performClick();
        final TextView award = (TextView) puzzle.findViewById(R.id.textViewAward);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return award.isShown();
            }
        }, 20000);
        return award.getText().toString();
    }

    @Test
    public void solvedJigsawEarnsItsAward() throws Exception {
        driver.startApp();
        String uid = UserProfile.getUid();
        long before = StandinServer.wincoin(uid);
        Activity puzzle = driver.start(new Intent(driver.app, PuzzleActivity.class));
        assertEquals("本次游戏您获得1元宝！", play(puzzle));
        assertEquals(before + 1000, StandinServer.wincoin(uid));
    }

    /** The older stack answers a lost session (-11) by logging in again and sending the request once more. */
    @Test
    public void lostSessionIsRenewedAndTheAwardStillArrives() throws Exception {
        driver.startApp();
        String uid = UserProfile.getUid();
        long before = StandinServer.wincoin(uid);
        StandinServer.expireSessions(uid);
        Activity puzzle = driver.start(new Intent(driver.app, PuzzleActivity.class));
        assertEquals("本次游戏您获得1元宝！", play(puzzle));
        assertEquals(before + 1000, StandinServer.wincoin(uid));
    }
}
