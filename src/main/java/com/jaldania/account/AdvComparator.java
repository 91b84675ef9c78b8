/*
 * Orders Adv entries so that selected ones come before unselected ones. Within each group,
 * AdvManager.compareByTime decides the order, using the selected time for selected entries and the
 * start time for the others.
 */
package com.jaldania.account;

import com.jaldania.user.data.Adv;

import java.util.Comparator;

final class AdvComparator
        implements Comparator {
   public int compareAdv(Adv o1, Adv o2) {
      if (o1.getSelected() && o2.getSelected()) {
         return AdvManager.compareByTime(o1.getSelected_time().longValue(), o2.getSelected_time().longValue());
      } else {
         return !o1.getSelected() && !o2.getSelected()?AdvManager.compareByTime(o1.getStart_time().longValue(), o2.getStart_time().longValue()):(o1.getSelected()?-1:1);
      }
   }

   @Override
   public int compare(Object o1, Object o2) {
      return this.compareAdv((Adv)o1, (Adv)o2);
   }
}
