package unnamed;

public interface SizeChangeListener {
	void onSizeChanged(int size);
}
