package app.core.widget.carousel

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.kwai.widget.carouselview.CarouselView

/**
 * Pages of the carousel: one image per url. With more than one image the list is endless
 * (Int.MAX_VALUE positions, each mapped onto an image by modulo); [radius] rounds the corners in
 * px, and a click reports the image's index to [itemClickListener].
 */
class CarouselAdapter : RecyclerView.Adapter<CarouselAdapter.ImageHolder>() {

    val items: MutableList<String> = mutableListOf()
    var radius: Int = 0
    var itemClickListener: CarouselView.OnItemClickListener? = null

    /** Number of images, not of pages. */
    fun realCount(): Int = items.size

    override fun getItemCount(): Int = if (items.size > 1) Int.MAX_VALUE else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val view = ImageView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(view)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val index = position % items.size
        val request = Glide.with(holder.image).load(items[index])
        if (radius > 0) {
            request.transform(CenterCrop(), RoundedCorners(radius)).into(holder.image)
        } else {
            request.centerCrop().into(holder.image)
        }
        holder.image.setOnClickListener { itemClickListener?.onItemClick(index) }
    }

    class ImageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
