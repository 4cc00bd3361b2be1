package com.torvilio.lyricalvideomaker.Views;

public abstract interface DynamicGridAdapterInterface
{
  public abstract boolean canReorder(int position);
  
  public abstract int getColumnCount();
  
  /**
   * Moves the item at originalPosition to newPosition.
   */
  public abstract void reorderItems(int originalPosition, int newPosition);
}
