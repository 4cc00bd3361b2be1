/*
 * Lets a dynamic grid query column count, check reorderability and move items.
 */
package com.torvilio.lyricalvideomaker.Views;

public interface DynamicGridAdapterInterface
{
  boolean canReorder(int position);
  
  int getColumnCount();
  
  void reorderItems(int originalPosition, int newPosition);
}
