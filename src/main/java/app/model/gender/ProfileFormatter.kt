/*
 * Fills a TextView with a user's age and a gender badge. bind resets the view, shows the age from
 * calculateAge when it is known, then puts a 10dp gender icon at the start when the gender is set
 * and not UNKNOWN. The view stays hidden only when neither age nor gender is available.
 */
package app.model.gender

import android.view.View
import android.widget.TextView
import app.profile.album.MiscUtils
import app.model2.UserProfile
import app.resources.DrawableRes
import app.util2.ResourceUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProfileFormatter {

  companion object {

    fun bind(view: TextView, user: UserProfile) {
      val profile = user.attr
      val birthday = profile?.birthday
      val gender = profile?.gender
      // 年龄
      val age = calculateAge(birthday)
      // Reset first so a recycled view does not keep a previous user's age, text or icon.
      view.visibility = View.GONE
      view.text = ""
      view.setCompoundDrawablesRelative(null, null, null, null)
      if (age != -1) {
        view.visibility = View.VISIBLE
        view.text = age.toString()
      }
      // 性别
      if (gender != null && gender != Gender.UNKNOWN) {
        view.visibility = View.VISIBLE
        val icon = when (gender) {
          Gender.MALE -> ResourceUtils.getDrawable(DrawableRes.ic_gender_male)
          Gender.FEMALE -> ResourceUtils.getDrawable(DrawableRes.ic_gender_female)
          Gender.SECRET -> ResourceUtils.getDrawable(DrawableRes.ic_gender_secret)
          else -> null
        }
        val size = MiscUtils.dpToPx(10f)
        // setCompoundDrawablesRelative draws with the drawable's own bounds, so they are set
        // explicitly to a square 10dp in size.
        icon?.setBounds(0, 0, size, size)
        view.setCompoundDrawablesRelative(icon, null, null, null)
      }
    }

    /**
     * Subtracts the parsed birth year from the current year and ignores month and day, so a person
     * counts one year older before this year's birthday. Null, empty or unparsable input gives -1,
     * which bind treats as no age.
     */
    fun calculateAge(birthday: String?): Int {
      if (birthday == null || birthday.isEmpty()) {
        return -1
      }
      return try {
        val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        // Birthday
        val birthdayCalendar = Calendar.getInstance()
        // parse throws on text it cannot read as yyyyMMdd; the catch below turns that into -1.
        birthdayCalendar.time = format.parse(birthday)
        val birthdayYear = birthdayCalendar[Calendar.YEAR]
        // Now
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        // Age
        currentYear - birthdayYear
      } catch (e: Exception) {
        e.printStackTrace()
        -1
      }
    }
  }
}
