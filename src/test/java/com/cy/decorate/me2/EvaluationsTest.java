package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.Fragment4_Evaluation_List;
import com.cy.decorate.module4_me.Fragment4_Workers_Evaluation;
import com.cy.decorate.module5_release.Fragment_Worker_Detail;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** U16: the reviews I gave and the ones I received; a worker's reviews from the worker's profile. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationsTest {
    @After public void stop() { Backend.stop(); }

    @Test public void myReviews() throws Exception {
        backend();
        table("evaluations", "[{id:1,from_uid:1,to_uid:2,star:'5',content:'手艺好，准时。',image:[],time:'2024-04-20 18:00:00'},"
                + "{id:2,from_uid:3,to_uid:2,star:'4',content:'干活细致。',image:[],time:'2024-04-29 18:00:00'},"
                + "{id:3,from_uid:2,to_uid:1,star:'5',content:'雇主人很好。',image:[],time:'2024-05-01 18:00:00'}]");
        AppDriver d = me(1);
        d.click("评价");
        on(d, Fragment4_Evaluation_List.class).until(() -> rows(page(d, R.id.vp_me_evaluation, 1)).contains("雇主人很好"));
        assertEquals("2024-04-20 18:00:00 | 我对他(她)的评价：手艺好，准时。 | 李师傅 | ", rows(page(d, R.id.vp_me_evaluation, 0)));
        assertEquals("2024-05-01 18:00:00 | 雇主人很好。 | 李师傅 | ", rows(page(d, R.id.vp_me_evaluation, 1)));

        // a worker's profile (home tab, recommended workers) → its reviews → 查看更多
        d.current.onBackPressed();
        d.run(300).click(R.id.tv_main_tab1).untilText("李强");
        click(d, "李强");
        on(d, Fragment_Worker_Detail.class).untilText("查看更多");
        d.click("查看更多");
        on(d, Fragment4_Workers_Evaluation.class).untilText("评价(2)");
        assertTrue(d.texts(), d.texts().matches(".*2024-04-29 18:00:00 \\| 干活细致。 \\| 王师傅 \\| 2024-04-20 18:00:00 \\| 手艺好，准时。 \\| 张先生 \\| .*"));
    }
}
