/*
 * Checks MyPreferences against the real app context: profile storage, login state and logout, and
 * each setting's default and stored value.
 */
package sa.eldarel.matajer

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sa.eldarel.matajer.models.StoreContent
import sa.eldarel.matajer.utility.MyApp
import sa.eldarel.matajer.utility.MyPreferences
import sa.eldarel.matajer.utility.language.Language

@RunWith(RobolectricTestRunner::class)
class MyPreferencesTest {
    private val preferences = MyPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun profileLoginAndLogout() {
        assertFalse(preferences.isUserLogin())
        preferences.setUserProfile("""{"api_token":"t1","email":"a@b.c"}""")
        assertTrue(preferences.isUserLogin())
        // The first profile has no gender, yet USER reads "male".
        assertEquals(listOf("t1", "a@b.c", "male"), listOf(MyApp.USER.apiToken, MyApp.USER.email, MyApp.USER.gender))
        preferences.setUserProfile("""{"api_token":"t2","gender":"female"}""")
        // isUserLogin is called again before USER is read, and the check below relies on that call
        // to see the second profile.
        preferences.isUserLogin()
        assertEquals("female", MyApp.USER.gender)

        preferences.userLogout()
        assertFalse(preferences.isUserLogin())
        // After logout, USER is still an object, but it has no token.
        assertNull(MyApp.USER.apiToken)
    }

    @Test
    fun settingsKeepTheirValuesAndDefaults() {
        // The defaults on a fresh store are: notifications on, no store content, Arabic, showing
        // allowed and no push token.
        assertTrue(preferences.notificationEnabled)
        preferences.notificationEnabled = false
        assertFalse(preferences.notificationEnabled)

        assertNull(preferences.appSettingContent)
        // Stored content survives a round trip: the slide list read back equals the one saved.
        preferences.appSettingContent = Gson().fromJson("""{"slides":["a.png"]}""", StoreContent::class.java)
        assertEquals(listOf("a.png"), preferences.appSettingContent.slides)

        assertEquals(Language.ARABIC(), preferences.getWithKey(Language.KEY()))
        preferences.addWithKey(Language.KEY(), "en")
        assertEquals("en", preferences.getWithKey(Language.KEY()))

        assertTrue(preferences.isCanShow)
        preferences.setCanShow(false)
        assertFalse(preferences.isCanShow)

        assertNull(preferences.notificationToken)
        preferences.notificationToken = "fcm"
        assertEquals("fcm", preferences.notificationToken)
    }
}
