/*
 * Holds typed references to the views of a screen with two ad slots above a RecyclerView of
 * document files. inflate builds the tree from R.layout.fragment_doc_download and passes it to
 * bind. bind resolves the three children by id and throws with the name of the first id it cannot
 * find. The root must be a RelativeLayout, because bind casts it to that type.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class DocDownloadBinding implements ViewBinding {

   @NonNull
   private final RelativeLayout rootView;
   @NonNull
   public final FrameLayout adContainer;
   @NonNull
   public final FrameLayout adHeader;
   @NonNull
   public final RecyclerView docFileRecycle;

   private DocDownloadBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContainer,
           @NonNull FrameLayout adHeader, @NonNull RecyclerView docFileRecycle) {
      this.rootView = rootView;
      this.adContainer = adContainer;
      this.adHeader = adHeader;
      this.docFileRecycle = docFileRecycle;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DocDownloadBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DocDownloadBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is inflated detached and only added to parent when attachToParent is true. That
      // keeps getRoot the layout root rather than the parent. A null parent combined with
      // attachToParent true fails at addView.
      View root = inflater.inflate(R.layout.fragment_doc_download, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DocDownloadBinding bind(@NonNull View rootView) {
      // The id of the last lookup is kept so a missing view can be reported by name.
      int id;
      // The labeled block lets every null check jump to the error path while id still names the
      // view that was not found.
      missingId: {
         id = R.id.ad_container;
         FrameLayout adContainer = rootView.findViewById(id);
         if (adContainer == null) {
            break missingId;
         }

         id = R.id.ad_header;
         FrameLayout adHeader = rootView.findViewById(id);
         if (adHeader == null) {
            break missingId;
         }

         id = R.id.doc_file_recycle;
         RecyclerView docFileRecycle = rootView.findViewById(id);
         if (docFileRecycle == null) {
            break missingId;
         }

         // The cast fails with a ClassCastException if bind is called on a view that is not a
         // RelativeLayout.
         return new DocDownloadBinding((RelativeLayout) rootView, adContainer, adHeader,
                 docFileRecycle);
      }
      // The failing id is turned into its resource name so the NullPointerException message
      // identifies the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("").concat(missingId));
   }
}
