package zalrarel;

import net.fabricmc.loader.StandInLoader;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Starts the mod through the stand-in loader before test discovery loads any game class. */
public class StartLoader implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // Must run before any net.minecraft class loads, since start throws once one has.
            StandInLoader.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
