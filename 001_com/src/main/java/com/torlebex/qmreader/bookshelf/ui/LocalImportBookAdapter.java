/*
 * Binds local book files and folders into the rows of the import screen and passes row clicks to a
 * listener. convert fills a ViewHolder2 for each entity. Folders show a sub-file count. Files show
 * their type and size, plus either a checkbox that mirrors the entity's selected flag or a status
 * label once the book is on the shelf. Taps on the content layout go to the ItemClickListener set
 * by the owner, which changes the entities and rebinds, so the adapter keeps no selection state of
 * its own.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlebex.qmreader.bookshelf.model.entity.LocalBookFileEntity;
import com.torlebex.qmres.KMCheckBox;
import com.torlebex.qmres.listadapter.BaseQuickAdapter;
import com.torlebex.qmres.listadapter.BaseViewHolder;
import com.torlebex.qmutil.FileUtil;

import unnamed.R;

/**
 * 本地导书适配器
 */
public class LocalImportBookAdapter extends BaseQuickAdapter<LocalBookFileEntity,LocalImportBookAdapter.ViewHolder2> {
    public static final String TAG = "LocalImportBookAdapter";
    /**
     * Channel given by the owner at construction; convert reads it only to set the visibility of
     * the head title.
     */
    public int mChannel;
    /**
     * Null until setOnItemClickListener is called; taps are dropped while it is null.
     */
    public ItemClickListener mOnItemClickListener;
    public LocalImportBookAdapter(int channel) {
        super(R.layout.bookshelf_recycle_item_local_import);
        mChannel = channel;
    }

    @Override
    public void convert(ViewHolder2 helper, final LocalBookFileEntity entity, int position) {
        helper.fileIcon.setBackgroundResource(entity.getFileIcon());
        helper.fileName.setText(entity.getFileName());
        if (mChannel == 1) {
            helper.headTitle.setVisibility(View.GONE);
        } else {
            helper.headTitle.setVisibility(View.GONE);
        }

        //文件夹标题 ||  文件/文件夹
        if (entity.isDir()) {
            helper.fileType.setText(String.format(mContext.getString(R.string.bookshelf_local_import_sub_files_count), entity.getCount()));
            helper.checkBox.setVisibility(View.INVISIBLE);
            helper.statusView.setVisibility(View.GONE);
        } else {
            helper.fileType.setText(String.format(mContext.getString(R.string.bookshelf_local_import_file_type), entity.getFileType(), FileUtil.getFileSize(entity.getFileSize())));
            //文件已经在加入到了书架
            if (entity.isInLocalShelf()) {
                helper.checkBox.setVisibility(View.GONE);
                helper.statusView.setVisibility(View.VISIBLE);
            }else{
                helper.checkBox.setVisibility(View.VISIBLE);
                // The checkbox only reflects isSelected; the fragment flips that flag on a tap and
                // then rebinds.
                helper.checkBox.setChecked(entity.isSelected());
                helper.statusView.setVisibility(View.INVISIBLE);
            }
        }
        //这里根据文件格式 设置默认的ICON
        if(entity.getFileType()!=null && (entity.getFileType().toLowerCase().equals("epub"))){
            helper.fileIcon.setBackgroundResource(R.drawable.bookshelf_icon_epub_default);
        }else if(entity.getFileType()!=null && (entity.getFileType().toLowerCase().equals("mobi"))){
            helper.fileIcon.setBackgroundResource(R.drawable.bookshelf_icon_mobi_default);
        }else {
            if (entity.isDir()) {
                helper.fileIcon.setBackgroundResource(R.drawable.bookshelf_icon_file_default);
            } else {
                helper.fileIcon.setBackgroundResource(R.drawable.bookshelf_icon_txt_default);
            }
        }
        // A new listener is attached on each bind so that it captures the entity now bound to this
        // recycled row.
        helper.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null && entity != null) {
                    mOnItemClickListener.onItemClick(view, entity);
                }
            }
        });
    }

    @Override
    public boolean haveData() {
        return mData != null && !mData.isEmpty();
    }

    public interface ItemClickListener {
        void onItemClick(View view, LocalBookFileEntity entity);
    }
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Looks up the row's views once per holder, so convert can use the fields directly on every
     * bind.
     */
    public class ViewHolder2 extends BaseViewHolder {
        public RelativeLayout contentLayout;
        public ImageView fileIcon;
        public TextView fileName;
        public TextView fileType;
        public KMCheckBox checkBox;
        public TextView headTitle;//标题
        public TextView statusView;//用于标识文件是否加过了书架

        public ViewHolder2(View itemView) {
            super(itemView);
            findView(itemView);
            // The checkbox takes no clicks of its own, so a tap reaches the content layout
            // listener and selection changes only through the owner's onItemClick.
            checkBox.setClickable(false);
        }

        public final void findView(View itemView) {
            headTitle = itemView.findViewById(R.id.tv_import_Local_head_title);
            contentLayout = itemView.findViewById(R.id.rl_local_import_content_layout);
            fileIcon = itemView.findViewById(R.id.iv_local_import_file_icon);
            fileName = itemView.findViewById(R.id.tv_local_import_file_name);
            fileType = itemView.findViewById(R.id.tv_local_import_file_type);
            checkBox = itemView.findViewById(R.id.cb_local_import_check);
            statusView = itemView.findViewById(R.id.tv_local_import_status);
        }
    }
}
