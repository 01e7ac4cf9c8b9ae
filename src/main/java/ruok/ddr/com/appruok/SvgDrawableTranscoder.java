/*
 * Second step after SvgDecoder in Glide's SVG pipeline: renders the decoded SVG once to a Picture
 * and wraps it in a PictureDrawable.
 */
package ruok.ddr.com.appruok;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Turns a decoded SVG into a PictureDrawable that an ImageView can show.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {
        SVG svg = toTranscode.get();
        // renderToPicture with no size uses the document's own size, so the picture is not scaled
        // to the target view here.
        Picture picture = svg.renderToPicture();
        return new SimpleResource<PictureDrawable>(new PictureDrawable(picture));
    }

    @Override
    public String getId() {
        return "";
    }
}
