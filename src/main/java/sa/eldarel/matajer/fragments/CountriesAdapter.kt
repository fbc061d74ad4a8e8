/*
 * Lists countries as single-choice rows, each with a Glide-loaded image and a radio button.
 * Tapping a row moves the selection, rebinds every row, and then reports the tapped position
 * through onClick after a short delay.
 */
package sa.eldarel.matajer.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import sa.eldarel.matajer.R
import sa.eldarel.matajer.databinding.RowCurrencyBinding
import sa.eldarel.matajer.models.Country

/**
 * selectedIndex holds the checked row; the default -1 matches no position, so no row starts
 * checked.
 */
class CountriesAdapter(
    private var showCurrency: Boolean,
    private var selectedIndex: Int = -1,
    private val list: List<Country>,
    private val context: Context,
    private val onClick: (Int) -> Unit
) :
    RecyclerView.Adapter<CountriesAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = RowCurrencyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Custom font for one app variant
        if ("matajerl51aukwu2zv3lwk" == "matajerpvpepdgx58of327") {
            val tf = ResourcesCompat.getFont(context, R.font.ibm_roman)
            binding.lblTitle.typeface = tf
        }
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val binding = holder.binding
        val item = list[position]
        binding.radioButton.isChecked = selectedIndex == position
        // With showCurrency the label appends the currency, e.g. name Egypt and currency EGP give
        // Egypt (EGP).
        binding.lblTitle.text = if (showCurrency) item.name + " (" + item.currency + ")" else item.name

        Glide.with(context).asBitmap().load(item.img).into(binding.image)

        binding.item.setOnClickListener {
            // The position captured at bind time is used. notifyDataSetChanged rebinds all rows so
            // the previously checked radio clears, and onClick runs 100 ms later on the main
            // looper.
            selectedIndex = position
            notifyDataSetChanged()
            Handler(Looper.getMainLooper()).postDelayed({
                onClick(position)
            }, 100)

        }
    }

    class ItemViewHolder(val binding: RowCurrencyBinding) :
        RecyclerView.ViewHolder(binding.root) {}
}
