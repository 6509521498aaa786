// Stands in for Groupie's GroupieAdapter (com.github.lisawray.groupie, not served by Maven Central):
// a GroupAdapter whose holders are plain GroupieViewHolders, for lists mixing any kind of item.
package com.xwray.groupie;

public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
