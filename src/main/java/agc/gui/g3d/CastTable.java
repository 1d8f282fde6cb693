/*
 * Ordered name-to-Cast table that keeps each Cast's objectName equal to its key: adding or
 * inserting names the cast, while removing, replacing or clearing resets the name. Because Cast
 * allows a name to be set only once, an already named cast cannot be added again without first
 * being removed.
 */
package agc.gui.g3d;

import std.basic.OrderedHashtable;

public	class	CastTable
		extends	OrderedHashtable{

	private Cast[]		_castBuf;
	private Object3D[]	_obj3dBuf;

	public void add(String name, Cast cast) {
		super.put(name, cast);
		cast.setObjectName(name);
	}

	/**
	 * Goes through removeAll so every cast's name is reset before the entries are dropped.
	 */
	public void clear() {

		removeAll();
	}

	/*	list of Cast	*/
	public Cast[] getCastList() {
		// The buffer is reused while the size is unchanged, so callers receive the same array each
		// time and its contents change on the next call.
		if ((_castBuf == null) || (_castBuf.length != size())) {
			_castBuf = new Cast[size()];
		}
		copyDataInto(_castBuf);

		return _castBuf;
	}

	public String[] getNameList(){
		String[] list = new String[size()];
		copyKeyInto(list);
		return list;
	}

	/*	list of Object3D	*/
	public Object3D[] getObject3DList() {
		// Same buffer reuse as getCastList, with its own separate array.
		if ((_obj3dBuf == null) || (_obj3dBuf.length != size())) {
			_obj3dBuf = new Object3D[size()];
		}
		copyDataInto(_obj3dBuf);

		return _obj3dBuf;
	}
	
	public void insertAt(String name, Cast obj, int index) {
		super.insertAt(name, obj, index);
		obj.setObjectName(name);
	}

	/**
	 * The name is expected to be present; the removed cast's name is reset.
	 */
	public void remove(String name) {
		Cast cast = (Cast) super.remove(name);
		cast.unsetObjectName();
	}

	public void removeAll() {
		Cast[] castList = getCastList();
		
		for (int i = 0; i < castList.length; i++)
			castList[i].unsetObjectName();

		super.clear();
	}

	/**
	 * The new cast is named before the former one's name is reset.
	 */
	public void replace(String name, Cast obj) {
		Cast former = (Cast) super.replace(name, obj);
		obj.setObjectName(name);
		former.unsetObjectName();
	}
}
