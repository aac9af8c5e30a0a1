/*
 * A linked list of PackageRule whose areAllSelected returns true when the list is empty or when
 * check() is true for every element.
 */
package app.ui;

import java.util.LinkedList;

public class SelectableList extends LinkedList<PackageRule> {
	public boolean areAllSelected(){
		if (isEmpty()){
			return true;
		}

		int size = size();
		for(int i = 0; i < size; ++i){
			if (!this.get(i).check()){
				return false;
			}
		}
		return true;
	}
}
