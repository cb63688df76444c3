/*
 * Orders templates with relation 2 before all others, then by descending score.
 */
package app.feed.library

import app.model2.MvTemplate

class RelationComparator : Comparator<MvTemplate> {
  override fun compare(o1: MvTemplate, o2: MvTemplate): Int {
    // 先比较关系
    val compare = getRelationRank(o2) - getRelationRank(o1)
    if (compare == 0) {
      // 再比较分数
      return o2.score.compareTo(o1.score)
    }
    return compare
  }

  private fun getRelationRank(mvTemplate: MvTemplate): Int {
    return if (mvTemplate.relation == 2) {
      // relation == 2 ，放前面
      1
    } else {
      -1
    }
  }
}
