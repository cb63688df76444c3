/*
 * Builds a template of a given type, starts the router activity with it, and checks which activity
 * the router starts next and that the template and edit context arrive under the keys that target
 * reads. The two routes use different keys: the shot screen keeps the router's own extra names,
 * while the face-detect screen gets them as KEY_MODEL and KEY_EDITCONTEXT.
 */
package app.res.drawable2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.model2.MvTemplate;

import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.export.log.EditContext;
import com.kwai.mv.facedetect.FaceDetectActivity;
import com.kwai.mv.shot.ShotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The make router finds the feature launchers through the service locator: a magic-face template
 * opens the shot screen (ShotIntentFactory) and a Zao template the face-detect screen
 * (FaceDetectLauncher), each with the template and the edit context in its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureLaunchersTest {

    /**
     * Returns the first activity the router asked to start during setup; Robolectric records that
     * intent instead of launching it, and the result is null if nothing was started.
     */
    private static Intent routed(long id, String type, EditContext editContext) {
        MvTemplate template = new MvTemplate();
        template.id = id;
        template.templateType = type;
        // The template goes in as a Serializable extra and the edit context as a Parcelable one,
        // which is why the assertions read them back with the matching getters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrileDexRouterActivity.class)
                .putExtra("extra_template", template)
                .putExtra("key_export_context", editContext);
        Activity router = Robolectric.buildActivity(BrileDexRouterActivity.class, intent).setup().get();
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void routerOpensTheScreenOfTheTemplateTypeWithItsExtras() {
        EditContext editContext = new EditContext();

        // One edit context serves both routes, and comparing making keys rather than object
        // identity checks the value that travelled through the extras.
        Intent shot = routed(71L, "mv_magic_face", editContext);
        assertEquals(ShotActivity.class.getName(), shot.getComponent().getClassName());
        assertEquals(71L, ((MvTemplate) shot.getSerializableExtra("extra_template")).id);
        assertEquals(editContext.getMakingKey(),
                ((EditContext) shot.getParcelableExtra("key_export_context")).getMakingKey());

        // Ids 71 and 72 differ, so each returned intent is checked for its own template and not
        // one left from the first route.
        Intent face = routed(72L, "ZAO", editContext);
        assertEquals(FaceDetectActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(72L, ((MvTemplate) face.getSerializableExtra("KEY_MODEL")).id);
        assertEquals(editContext.getMakingKey(),
                ((EditContext) face.getParcelableExtra("KEY_EDITCONTEXT")).getMakingKey());
    }
}
