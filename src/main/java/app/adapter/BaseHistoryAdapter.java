/*
 * Empty abstract RecyclerView.Adapter with no members, usable as a common base type.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHistoryAdapter extends RecyclerView.Adapter {}
