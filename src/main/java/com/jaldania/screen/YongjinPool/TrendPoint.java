/*
 * Holds one plotted trend point: its index and value.
 */
package com.jaldania.screen.YongjinPool;

class TrendPoint {

  final TrendGraphic graphic;

  int index;
  double value;

  TrendPoint(TrendGraphic graphic) {
    this.graphic = graphic;
  }
}
