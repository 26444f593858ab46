package unnamed

import com.bytedance.sdk.dp.DPDrama

/** A drama on the home grid; type 11 is a wide card across both columns. */
class DPDramaModel(val drama: DPDrama?, val type: Int)
