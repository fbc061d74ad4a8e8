/*
 * Builds the launcher screen and starts two independent server requests, whose replies may arrive
 * in either order. Each reply's "data" field is parsed with Gson. The store content is saved
 * through MyPreferences, and each of its slides becomes a slider page. The countries fill the
 * list, with the saved currency preselected. Tapping a country saves its currency in Hawk and then
 * reports the country's id to the server, and any failed request shows its message as a toast.
 */
package sa.eldarel.matajer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.slider.library.SliderLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk

import org.json.JSONObject

import sa.eldarel.matajer.fragments.CountriesAdapter
import sa.eldarel.matajer.fragments.SearchViewManager
import sa.eldarel.matajer.models.Country
import sa.eldarel.matajer.models.StoreContent
import sa.eldarel.matajer.utility.MyPreferences
import sa.eldarel.matajer.utility.nested_recyclerview.GlideSliderView
import sa.eldarel.matajer.webConnection.WebServiceFunctions
import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener

/**
 * The launcher: the top bar with the logo and the search bar, the store's slides and the country
 * (currency) list.
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val logo = requireViewById<ImageView>(R.id.logo)
        val searchView = requireViewById<ConstraintLayout>(R.id.search_view)
        val searchIcon = requireViewById<ImageView>(R.id.search_icon)
        val searchInput = requireViewById<EditText>(R.id.search_input)
        SearchViewManager.setLogo(logo)
        searchIcon.setOnClickListener {
            // SearchViewManager.expanded holds the state before this tap. When the animation ends,
            // the callback gets the new state, and false, meaning the bar has just collapsed,
            // clears the typed query.
            SearchViewManager.init(SearchViewManager.expanded, this, searchView, searchIcon, logo, searchInput) { showClose ->
                if (!showClose) searchInput.text.clear()
            }
        }

        WebServiceFunctions.getStoreContents(this, listener { response ->
            val content = Gson().fromJson(JSONObject(response).getString("data"), StoreContent::class.java)
            MyPreferences(this).setAppSettingContent(content)
            val slider = requireViewById<SliderLayout>(R.id.slider)
            for (url in content.slides) {
                slider.addSlider(GlideSliderView(this) {
                    // Each page opens its own image address when tapped, because url is captured
                    // separately on every pass of the loop.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }.image(url))
            }
        })

        WebServiceFunctions.getCountries(this, listener { response ->
            val countries: List<Country> = Gson().fromJson(JSONObject(response).getString("data"),
                object : TypeToken<List<Country>>() {}.type)
            // Hawk gives null when no currency has been saved. No country's currency then matches,
            // and indexOfFirst returns -1.
            val currency = Hawk.get<String>("Currency-En")
            val selected = countries.indexOfFirst { it.currency == currency }
            requireViewById<RecyclerView>(R.id.countries).adapter = CountriesAdapter(true, selected, countries, this) { position ->
                Hawk.put("Currency-En", countries[position].currency)
                // Runs after the new currency is already in Hawk. It sends the country's id, not
                // its list position, so tapping Kuwait at position 1 sends id 2. The empty handler
                // ignores the reply, but a failure still shows a toast.
                WebServiceFunctions.setCurrency(this, countries[position].id, listener {})
            }
        })
    }

    /**
     * Adapts a success lambda to OnFetchDataListener, so callers never write their own failure
     * handler.
     */
    private fun listener(onSuccess: (String) -> Unit) = object : OnFetchDataListener {
        override fun onSuccess(response: String) = onSuccess(response)

        override fun onFail(err_message: String) = Toast.makeText(this@MainActivity, err_message, Toast.LENGTH_LONG).show()
    }
}
